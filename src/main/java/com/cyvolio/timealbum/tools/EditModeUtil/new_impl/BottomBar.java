/*
 * Each addItem call builds one button and appends it to the horizontal row and to the items list.
 * setItemsEnabled walks that list to turn every button on or off at once.
 */
package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of edit-mode buttons shown under a list while items are being selected: one button
 * (icon over label) per action, side by side.
 */
public class BottomBar extends LinearLayout {
    private final List<Button> items = new ArrayList<Button>();

    public BottomBar(Context context) {
        super(context);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Adds a button; 0 for no icon. */
    public Button addItem(int iconRes, int textRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        // A resource id of 0 names no resource, so the label or icon is skipped rather than set.
        if (textRes != 0) {
            button.setText(textRes);
        }
        if (iconRes != 0) {
            // The icon goes in the top slot, so it sits above the label.
            button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
        button.setBackgroundColor(0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 makes the buttons share the bar's width equally: with four actions
        // each gets a quarter.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        items.add(button);
        return button;
    }

    public void setItemsEnabled(boolean enabled) {
        for (Button button : items) {
            button.setEnabled(enabled);
        }
    }
}
