/*
 * A FrameLayout holding one centred pointer image that a rotate animation swings through half a
 * turn. After each swing it posts a runnable to run once the swing's time has passed. The view
 * mode is only stored and read back here, and nothing in this class changes it.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;

/**
 * The speed-up gauge: a pointer that swings up when the speed-up starts and back when it stops.
 * Modes: 1 idle, 2 normal speed, 3 sped up.
 */
public class AnnularProgressView extends FrameLayout {
    static final String TAG = "AnnularProgressView";
    /**
     * Length of one swing in milliseconds. The posted end runnable uses the same delay, so it
     * fires as the swing ends.
     */
    private static final long POINTER_MS = 800;

    final ImageView pointerView;
    private int currentViewMode = 1;

    public AnnularProgressView(Context context) {
        this(context, null);
    }

    public AnnularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerView = new ImageView(context);
        pointerView.setImageResource(R.drawable.kuainiao_ani_pointer_1);
        addView(pointerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCurrentViewMode(int mode) {
        this.currentViewMode = mode;
    }

    public int getCurrentViewMode() {
        return currentViewMode;
    }

    public void startSpeedupPointerAni() {
        swingPointer(0, 180, new SpeedupEndRunnable(this));
    }

    public void startSpeeddownPointerAni() {
        swingPointer(180, 0, new SpeedDownEndRunnable(this));
    }

    private void swingPointer(float from, float to, Runnable end) {
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(POINTER_MS);
        // Keeps the pointer at its end angle once the animation is over, since the pointer view's
        // own rotation is never changed.
        animation.setFillAfter(true);
        pointerView.startAnimation(animation);
        postDelayed(end, POINTER_MS);
    }
}
