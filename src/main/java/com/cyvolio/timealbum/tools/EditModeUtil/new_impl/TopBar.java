/*
 * Builds its left button, right button and title view in code during construction. When inflated
 * from XML, it then reads the TopBar styleable attributes for the title text and alignment, the
 * background, and each button's text and icon. Created without attributes, it hides both buttons
 * and shows only the title. setTitle and getTitle give code such as the edit-mode controller
 * access to the title text.
 */
package com.cyvolio.timealbum.tools.EditModeUtil.new_impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * A title bar: a left button, a title and a right button. In edit mode the title counts the
 * selection, the left button cancels and the right one selects all.
 */
public class TopBar extends RelativeLayout {
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;

    public TopBar(Context context) {
        super(context);
        init(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        leftButton = new Button(context);
        // The ids let the title's RIGHT_OF rule refer to the left button.
        leftButton.setId(R.id.left_btn);
        leftButton.setBackgroundColor(0);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftButton, left);

        rightButton = new Button(context);
        rightButton.setId(R.id.right_btn);
        rightButton.setBackgroundColor(0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightButton, right);

        titleView = new TextView(context);
        titleView.setId(R.id.titleText);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // By default the title is centred in the whole bar, whatever the widths of the buttons.
        title.addRule(CENTER_IN_PARENT);
        addView(titleView, title);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            titleView.setText(a.getString(R.styleable.TopBar_topbarTitle));
            // An align value of 1 moves the title from the centre to just right of the left
            // button, and any other value keeps it centred. The rules change the params object
            // already passed to addView, so they take effect at the next layout.
            if (a.getInt(R.styleable.TopBar_topbarTitleAlign, 0) == 1) {
                title.removeRule(CENTER_IN_PARENT);
                title.addRule(RIGHT_OF, R.id.left_btn);
                title.addRule(CENTER_VERTICAL);
            }
            Drawable titleBackground = a.getDrawable(R.styleable.TopBar_titleBackground);
            if (titleBackground != null) {
                setBackgroundDrawable(titleBackground);
            }
            setButton(leftButton, a.getString(R.styleable.TopBar_leftButtonText),
                    a.getDrawable(R.styleable.TopBar_leftButtonDrawable));
            setButton(rightButton, a.getString(R.styleable.TopBar_rightButtonText),
                    a.getDrawable(R.styleable.TopBar_rightButtonDrawable));
            // The TypedArray is handed back once all values are read and must not be used
            // afterwards.
            a.recycle();
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
    }

    private static void setButton(Button button, String text, Drawable drawable) {
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // A button with neither text nor icon is hidden, so a bar can show two, one or no buttons;
        // any icon sits left of its text.
        button.setVisibility(text == null && drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Returns the current text, which EditModeController stores on entering edit mode and puts
     * back on leaving.
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }
}
