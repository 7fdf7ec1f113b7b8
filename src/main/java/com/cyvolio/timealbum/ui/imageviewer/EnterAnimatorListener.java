/*
 * Runs when the viewer's enter animation ends. It slides and fades the operation bar into place
 * over 250 ms, shows the toolbar, then hands page-change events to the activity and hides the
 * temporary zoom photoView.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EnterAnimatorListener extends AnimatorListenerAdapter {
    final ImageViewerActivity activity;
    
    EnterAnimatorListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.operationLayout.animate().
                setDuration(250).
                translationY(0).alpha(1).
                setInterpolator(ImageViewerActivity.DECELERATE_INTERPOLATOR).
                start();
        
        activity.showToolBar();
        
        // 动画结束后，设置翻页监听，隐藏临时用于动画缩放的photoView
        activity.viewPager.setOnPageChangeListener(activity);
        activity.photoView.setVisibility(View.GONE);
    }
}
