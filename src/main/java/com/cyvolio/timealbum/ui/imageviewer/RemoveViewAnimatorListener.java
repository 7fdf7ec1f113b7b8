package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Detaches the toolbar only after its animation ends, so it stays visible while animating.
 */
class RemoveViewAnimatorListener extends AnimatorListenerAdapter {
    final ImageViewerActivity activity;
    
    RemoveViewAnimatorListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.bottomLayout.removeView(activity.toolBar);
    }
}
