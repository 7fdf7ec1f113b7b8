package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a name that mixes Chinese and Latin text: at most two lines, cut at the end.
 */
public class SimpleCHNTextView extends TextView {

    public SimpleCHNTextView(Context context) {
        super(context);
        init();
    }

    public SimpleCHNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleCHNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
