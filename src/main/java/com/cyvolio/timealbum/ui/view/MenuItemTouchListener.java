/*
 * Touch-based counterpart of the item click handler: it consumes down and up events, and on up it
 * selects the tagged item, notifies the listener and leaves the view pressed.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 菜单子项需要设置对触摸事件作出响应
 * 
 * @see {@link #onTouch(View, MotionEvent)}
 * */
class MenuItemTouchListener implements View.OnTouchListener {
    final MenuView menu;

    MenuItemTouchListener(MenuView menu) {
        this.menu = menu;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ret = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ret = true;
            // The tag must hold an Integer; a missing or other-typed tag throws here.
            int index = ((Integer) v.getTag()).intValue();
            if (index != menu.selectedIndex) {
                menu.selectedIndex = index;
                menu.selectItem(menu.selectedIndex);
            }
            if (menu.itemClickListener != null) {
                menu.itemClickListener.onItemClick(index);
            }
            v.setPressed(true);
        }
        return ret;
    }
}
