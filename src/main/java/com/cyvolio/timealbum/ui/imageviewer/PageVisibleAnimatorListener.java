/*
 * Makes the ViewPager visible once the animation it listens to ends, so the pager appears only
 * after that animation has played.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PageVisibleAnimatorListener extends AnimatorListenerAdapter {
    final ImageViewerActivity activity;
    
    PageVisibleAnimatorListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.viewPager.setVisibility(View.VISIBLE);
    }
}
