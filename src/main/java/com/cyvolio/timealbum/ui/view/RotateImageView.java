/*
 * An ImageView driven by an endlessly repeating rotate animation, with a flag that stops a second
 * start from restarting it. startRotate and stopRotate do the same as startRotation and
 * stopRotation.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that spins round its centre while something loads (one turn per animation duration,
 * 1000 ms unless set), shown only while it spins: callers take a shown one for a running load.
 */
public class RotateImageView extends ImageView {
    private long duration = 1000;
    private boolean rotating;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimationDuration(long duration) {
        // Takes effect at the next start; a spin that is already running keeps its old speed.
        this.duration = duration;
    }

    public void startRotation() {
        setVisibility(VISIBLE);
        // The view is shown even when it is already spinning, but the animation is not restarted,
        // since a restart would make it jump back to 0 degrees.
        if (rotating) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed steady across the joins between turns.
        animation.setInterpolator(new LinearInterpolator());
        startAnimation(animation);
        rotating = true;
    }

    public void stopRotation() {
        clearAnimation();
        rotating = false;
        // Hiding on stop pairs with the showing in startRotation.
        setVisibility(GONE);
    }

    public void startRotate() {
        startRotation();
    }

    public void stopRotate() {
        stopRotation();
    }

    public boolean isRotating() {
        return rotating;
    }
}
