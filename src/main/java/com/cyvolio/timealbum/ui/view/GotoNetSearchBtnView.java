/*
 * A centred, padded row holding one blue text label, and only the label takes clicks.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer under local search results that offers to search the web instead.
 */
public class GotoNetSearchBtnView extends LinearLayout {
    private final TextView button;

    public GotoNetSearchBtnView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels for the current screen, for example 28 px at a density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        button = new TextView(context);
        button.setText("没有找到？去网络搜索");
        button.setTextColor(Color.rgb(0x3c, 0xb0, 0xff));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        // The listener goes on the label, not on the row, so taps in the padding around the label
        // do nothing.
        button.setOnClickListener(listener);
    }
}
