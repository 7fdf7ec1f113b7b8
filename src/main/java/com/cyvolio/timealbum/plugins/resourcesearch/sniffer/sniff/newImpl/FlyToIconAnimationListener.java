/*
 * Per-frame update that moves, scales and spins an image between its start point and the
 * activity's targetX/targetY as the animated float changes.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class FlyToIconAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SniffActivity activity;
    final ImageView imageView;
    final int startX;
    final int startY;

    FlyToIconAnimationListener(SniffActivity activity, ImageView imageView, int startX, int startY) {
        this.activity = activity;
        this.imageView = imageView;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.imageView.setScaleX(1.6F * value);
        this.imageView.setScaleY(1.6F * value);
        this.imageView.setRotation(360.0F * (1.0F - value));
        // With value v, the position is start + (1 - v)(target - start), so v = 1 keeps the start
        // and v = 0 lands on the target; startX 100, targetX 300 and v 0.5 give 200.
        this.imageView.setX((float) this.startX + (1.0F - value) * (float) (activity.targetX - this.startX));
        this.imageView.setY((float) this.startY - (1.0F - value) * (float) (this.startY - activity.targetY));

    }
}
