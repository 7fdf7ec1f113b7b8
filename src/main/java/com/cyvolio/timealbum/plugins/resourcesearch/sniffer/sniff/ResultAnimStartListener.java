/*
 * Clears the activity's resultLocked flag when the animation starts and does nothing when it ends.
 * ResultAnimEndListener, by contrast, sets the flag on start.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResultAnimStartListener extends AnimatorListenerAdapter {
    final SniffResultActivity activity;

    ResultAnimStartListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        activity.resultLocked = false;
    }
}
