package com.cyvolio.timealbum.ui.mobilexunlei;

import android.animation.Animator;
import android.view.View;

/**
 * Only the end callback acts. It sets the edit bar to GONE, which takes the view out of layout.
 */
class HideViewAnimatorListener implements Animator.AnimatorListener {
    final MobileDeviceActivity activity;

    HideViewAnimatorListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.editBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
