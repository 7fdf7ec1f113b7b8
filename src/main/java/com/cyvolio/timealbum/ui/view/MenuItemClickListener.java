/*
 * Click handler for menu items: the item's index comes from its view tag, the selection changes
 * only when the index differs, and the listener callback fires on every click.
 */
package com.cyvolio.timealbum.ui.view;

import android.view.View;

/** 点击菜单项的行为 */
class MenuItemClickListener implements View.OnClickListener {
    final MenuView menu;

    MenuItemClickListener(MenuView menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (index != menu.selectedIndex) {
            menu.selectedIndex = index;
            menu.selectItem(menu.selectedIndex);
        }
        // 回调函数
        if (menu.itemClickListener != null) {
            menu.itemClickListener.onItemClick(index);
        }
    }
}
