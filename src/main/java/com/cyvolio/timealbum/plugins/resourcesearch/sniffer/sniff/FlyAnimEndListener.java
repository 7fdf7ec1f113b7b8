package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Takes the flying icon away once it has reached the remote download button.
 */
class FlyAnimEndListener extends AnimatorListenerAdapter {
    final SniffResultActivity activity;
    final ImageView view;

    FlyAnimEndListener(SniffResultActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.rootLayout.removeView(view);
    }
}
