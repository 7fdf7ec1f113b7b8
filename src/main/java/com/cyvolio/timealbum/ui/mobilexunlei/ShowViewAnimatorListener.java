package com.cyvolio.timealbum.ui.mobilexunlei;

import android.animation.Animator;
import android.view.View;

/**
 * Only the start callback acts: the edit bar is made visible as it starts to slide in.
 */
class ShowViewAnimatorListener implements Animator.AnimatorListener {
    final MobileDeviceActivity activity;

    ShowViewAnimatorListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.editBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
