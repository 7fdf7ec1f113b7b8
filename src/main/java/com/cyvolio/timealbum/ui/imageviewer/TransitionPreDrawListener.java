/*
 * Converts a thumbnail's screen rectangle into translation and scale offsets on the activity on
 * the first pre-draw after layout, then starts the enter animation.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.ViewTreeObserver;

class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageViewerActivity activity;
    final int left;
    final int top;
    final int width;
    final int height;
    
    TransitionPreDrawListener(ImageViewerActivity activity, int left, int top, int width, int height) {
        this.activity = activity;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public boolean onPreDraw() {
        // Removed first so the computation runs only once.
        activity.photoView.getViewTreeObserver().removeOnPreDrawListener(this);

        // 等photoView就位之后，开始动画
        int[] screenLocation = new int[2];
        activity.photoView.getLocationOnScreen(screenLocation);
        // For example, a thumbnail at left 40 with the photoView at x 0 gives a startTranslationX
        // of 40.
        activity.startTranslationX = left - screenLocation[0];
        activity.startTranslationY = top - screenLocation[1];
        // For example, a 200 px wide thumbnail over a 1080 px photoView gives a scale of about
        // 0.185.
        activity.startScaleX = (float) width / activity.photoView.getWidth();
        activity.startScaleY = (float) height / activity.photoView.getHeight();
        activity.animateEnter();

        // Returning true lets the current frame draw.
        return true;
    }
}
