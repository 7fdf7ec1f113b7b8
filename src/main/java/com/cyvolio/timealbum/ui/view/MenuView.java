/*
 * A horizontal LinearLayout rebuilt from an array of titles. Each title becomes an equal-width
 * TextView tagged with its index and given its own click and touch listeners. Selection is shown
 * through the children's selected state.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text items of which one is selected; a tap selects an item and reports its index.
 */
public class MenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onItemClick(int index);
    }

    /**
     * -1 means nothing is selected yet; setItems sets it to 0 whenever it adds at least one title.
     */
    int selectedIndex = -1;
    OnMenuItemClickListener itemClickListener;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnClickListener(new MenuNoopClickListener(this));
    }

    public void setItems(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTag(i);
            item.setOnClickListener(new MenuItemClickListener(this));
            item.setOnTouchListener(new MenuItemTouchListener(this));
            // A width of 0 with weight 1 gives each item an equal share of the row, so three
            // titles take a third each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (titles.length > 0) {
            selectedIndex = 0;
            selectItem(0);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only the children's selected flags change here; updating selectedIndex is left to the
     * caller, which is why setItems sets it first.
     */
    void selectItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
