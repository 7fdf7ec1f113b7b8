package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: an image, a line of text, and an action that runs on a
 * tap once an account, a box online and its disk are there (EmptyViewClickListener checks).
 */
public class EmptyView extends LinearLayout {
    final Context context;
    private final ImageView imageView;
    private final TextView textView;
    private Runnable emptyAction;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
        setOnClickListener(new EmptyViewClickListener(this));
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setEmptyAction(Runnable action) {
        this.emptyAction = action;
    }

    void handleEmptyClick() {
        if (emptyAction != null) {
            emptyAction.run();
        }
    }
}
