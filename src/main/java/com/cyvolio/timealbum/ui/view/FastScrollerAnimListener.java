/*
 * Listener for the fast scroller's indicator animation: whether the animation ends or is
 * cancelled, the indicator is hidden, the scroller's animator reference is set to null and the
 * scroller is redrawn.
 */
package com.cyvolio.timealbum.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FastScrollerAnimListener extends AnimatorListenerAdapter {
    final FastScroller scroller;

    FastScrollerAnimListener(FastScroller scroller) {
        this.scroller = scroller;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.indicatorView.setVisibility(View.GONE);
        scroller.indicatorAnimator = null;
        scroller.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel repeats the end cleanup, so an interrupted animation leaves the same state as a
        // finished one.
        super.onAnimationCancel(animation);
        scroller.indicatorView.setVisibility(View.GONE);
        scroller.indicatorAnimator = null;
        scroller.invalidate();
    }
}
