package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a sniffed resource's name: one line, cut in the middle so that both the start and the file extension stay visible.
 */
public class CombinationTextView extends TextView {

    public CombinationTextView(Context context) {
        super(context);
        init();
    }

    public CombinationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombinationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
}
