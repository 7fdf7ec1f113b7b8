package com.cyvolio.timealbum.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The scroll panel of ScrollPanelGridView: a thumb, and an indicator beside it that shows while
 * the thumb is dragged and fades out after.
 */
public class FastScroller extends FrameLayout {
    View thumbView;
    TextView indicatorView;
    Animator indicatorAnimator;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbView = new View(context);
        thumbView.setBackgroundColor(Color.rgb(0x99, 0x99, 0x99));
        float density = getResources().getDisplayMetrics().density;
        addView(thumbView, new LayoutParams((int) (6 * density), (int) (40 * density), Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        indicatorView = new TextView(context);
        indicatorView.setBackgroundColor(Color.argb(0xcc, 0x33, 0x33, 0x33));
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lp.rightMargin = (int) (12 * density);
        addView(indicatorView, lp);
    }

    public void setIndicatorText(CharSequence text) {
        indicatorView.setText(text);
    }

    /** The thumb at rest. */
    public void setNormalState() {
        thumbView.setAlpha(0.6f);
    }

    /** The thumb held: it is drawn solid and the indicator shows. */
    public void setPressedState() {
        thumbView.setAlpha(1f);
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        indicatorView.setAlpha(1f);
        indicatorView.setVisibility(VISIBLE);
    }

    /** Fades the indicator out; FastScrollerAnimListener hides it at the end. */
    public void hideIndicator() {
        if (indicatorView.getVisibility() != VISIBLE || indicatorAnimator != null) {
            return;
        }
        indicatorAnimator = ObjectAnimator.ofFloat(indicatorView, "alpha", 1f, 0f);
        indicatorAnimator.setDuration(300);
        indicatorAnimator.addListener(new FastScrollerAnimListener(this));
        indicatorAnimator.start();
    }
}
