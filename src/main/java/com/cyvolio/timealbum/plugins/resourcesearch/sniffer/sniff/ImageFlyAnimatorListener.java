/*
 * Drives a fly-to-anchor animation for one ImageView from the animator's current value. At value 1
 * the image sits at its start point at scale 1.6 with no rotation. At value 0 it reaches the
 * activity's anchorX/anchorY at scale 0 after a full turn.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class ImageFlyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SniffResultActivity activity;
    final ImageView imageView;
    final int startX;
    final int startY;

    ImageFlyAnimatorListener(SniffResultActivity activity, ImageView imageView, int x, int y) {
        this.activity = activity;
        this.imageView = imageView;
        startX = x;
        startY = y;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float value = ((Float) valueanimator.getAnimatedValue()).floatValue();
        imageView.setScaleX(1.6F * value);
        imageView.setScaleY(1.6F * value);
        imageView.setRotation(360F * (1.0F - value));
        // Linear step from startX toward anchorX, e.g. start 100, anchor 300 and value 0.5 give x
        // = 200.
        imageView.setX((float) startX + ((float) activity.anchorX - (float) startX) * (1.0F - value));
        // Same interpolation as x, written as startY minus the distance covered, so it also ends
        // exactly at anchorY.
        imageView.setY((float) startY - ((float) startY - (float) activity.anchorY) * (1.0F - value));
    }
}
