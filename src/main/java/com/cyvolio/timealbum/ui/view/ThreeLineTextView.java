/*
 * Splits one string over up to three stacked TextViews by measured pixel width. onFinishInflate
 * adds the three lines and takes the first line's paint, which measures all the text.
 * setMeasuredWidth must supply the available width before setText, which shows one, two or three
 * lines depending on whether the text fits within one or two widths less a 30-pixel margin.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

public class ThreeLineTextView extends LinearLayout {
    private static final String TAG = ThreeLineTextView.class.getSimpleName();

    private TextView firstLine;
    private TextView secondLine;
    private TextView thirdLine;
    private int measuredWidth;
    private TextPaint textPaint;

    public ThreeLineTextView(Context context) {
        this(context, null);
    }

    public ThreeLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Inflated with this as root and attached, so the returned view is this layout and the
        // lookups search its new children.
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // add child views
        View layoutView = inflater.inflate(R.layout.layout_threeline_textview, this, true);
        firstLine = ButterKnife.findById(layoutView, R.id.first_line);
        secondLine = ButterKnife.findById(layoutView, R.id.second_line);
        thirdLine = ButterKnife.findById(layoutView, R.id.third_line);

        // The first line's paint measures text for all three lines.
        textPaint = firstLine.getPaint();
        super.onFinishInflate();
    }

    /**
     * Stores the width setText splits against; it is not taken from this view's own measurement.
     */
    public void setMeasuredWidth(int width) {
        measuredWidth = width;
        XLLog.d(TAG, "onFinishInflate mMeasuredWidth = " + measuredWidth);
    }

    /**
     * Example: width 330 gives maxWidth 300; text 450 pixels wide takes two lines and text 700
     * wide takes three.
     */
    public void setText(String text) {
        int margin = 30;
        int maxWidth = measuredWidth - margin;

        float textWidth = textPaint.measureText(text);

        XLLog.d(TAG, "setText textWidth = " + textWidth);

        if (textWidth <= maxWidth) {
            firstLine.setVisibility(VISIBLE);
            secondLine.setVisibility(GONE);
            thirdLine.setVisibility(GONE);

            firstLine.setText(text);
        } else if (textWidth <= 2 * maxWidth) {
            firstLine.setVisibility(VISIBLE);
            secondLine.setVisibility(VISIBLE);
            thirdLine.setVisibility(GONE);

            StringBuilder stringBuilder = new StringBuilder();
            String str = "";
            int i = 0;
            // Characters are added until the line reaches maxWidth, so the character that crosses
            // it stays on this line. Example: 40-pixel characters and maxWidth 300 stop after 8
            // characters, 320 pixels.
            while (textPaint.measureText(str) < maxWidth && text.length() > i) {
                stringBuilder.append(text.charAt(i));
                str = stringBuilder.toString();
                i++;
            }
            firstLine.setText(str);
            // The rest goes to the second line without being measured.
            if (text.length() > i) {
                secondLine.setText(text.substring(i));
            } else {
                secondLine.setText("");
            }
        } else {
            firstLine.setVisibility(VISIBLE);
            secondLine.setVisibility(VISIBLE);
            thirdLine.setVisibility(VISIBLE);

            StringBuilder stringBuilder = new StringBuilder();
            String str = "";
            int i = 0;
            while (textPaint.measureText(str) < maxWidth && text.length() > i) {
                stringBuilder.append(text.charAt(i));
                str = stringBuilder.toString();
                i++;
            }
            firstLine.setText(str);

            StringBuilder stringBuilder1 = new StringBuilder();
            String str1 = "";
            // Continues from index i so the second line starts where the first stopped.
            while (textPaint.measureText(str1) < maxWidth && text.length() > i) {
                stringBuilder1.append(text.charAt(i));
                str1 = stringBuilder1.toString();
                i++;
            }
            secondLine.setText(str1);

            // Whatever remains goes to the third line unmeasured, however long.
            if (text.length() > i) {
                thirdLine.setText(text.substring(i));
            } else {
                thirdLine.setText("");
            }
        }
    }
}
