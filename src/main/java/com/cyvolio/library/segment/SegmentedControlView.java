/*
 * Builds a horizontal row of clickable text segments from parallel name and value arrays, with one
 * selected at a time. setItems rebuilds the children and applies a starting selection. Clicks,
 * setDefaultSelection and setByValue all go through select, which restyles every segment. Only for
 * clicks and setByValue does select report the chosen name and value to the listener.
 * selectedIndex is the shared state: -1 means nothing is selected, and reselecting the current
 * index does nothing.
 */
package com.cyvolio.library.segment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments of which one is selected; each segment has a name (shown) and a value.
 * Selecting one tells the listener its name and value.
 */
public class SegmentedControlView extends LinearLayout {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(String identifier, String value);
    }

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.parseColor("#387aff");

    /**
     * Start empty, so select and setByValue find nothing before setItems is called.
     */
    private String[] names = new String[0];
    private String[] values = new String[0];
    private int selectedIndex = -1;
    private int itemMinWidth;
    private OnSelectionChangedListener listener;

    public SegmentedControlView(Context context) {
        super(context);
        init();
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setItemMinWidth(int minWidth) {
        itemMinWidth = minWidth;
        // Applies to segments already built; setItems reads itemMinWidth for later ones.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setMinWidth(minWidth);
        }
    }

    /** The segments (names shown, values told), the one at defaultIndex selected. */
    public void setItems(String[] names, String[] values, int defaultIndex) {
        this.names = names == null ? new String[0] : names;
        // Without values, the names double as values, so setByValue then matches on names.
        this.values = values == null ? this.names : values;
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < this.names.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(this.names[i]);
            item.setGravity(Gravity.CENTER);
            item.setMinWidth(itemMinWidth);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Cleared first so the default is applied even when it equals the old index; e.g. with old
        // selection 0 and new items, a default of 0 still styles the new children.
        selectedIndex = -1;
        select(defaultIndex, false);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the segment at index without telling the listener. */
    public void setDefaultSelection(int index) {
        select(index, false);
    }

    /** Selects the segment of that value and tells the listener. */
    public void setByValue(String value) {
        for (int i = 0; i < values.length; i++) {
            // A null value never matches, and only the first equal value is selected.
            if (values[i] != null && values[i].equals(value)) {
                select(i, true);
                return;
            }
        }
    }

    private void select(int index, boolean notify) {
        // Out-of-range indexes, including -1, are ignored, and so is a click on the segment
        // already selected, so the listener hears each change only once.
        if (index < 0 || index >= names.length || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean selected = i == index;
            // A fresh drawable for each segment every time: a 2-pixel outline in the normal
            // colour, filled only for the selected segment, whose text turns white.
            GradientDrawable background = new GradientDrawable();
            background.setStroke(2, COLOR_NORMAL);
            background.setColor(selected ? COLOR_NORMAL : Color.TRANSPARENT);
            item.setBackgroundDrawable(background);
            item.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (notify && listener != null) {
            listener.onSelectionChanged(names[index], values[index]);
        }
    }
}
