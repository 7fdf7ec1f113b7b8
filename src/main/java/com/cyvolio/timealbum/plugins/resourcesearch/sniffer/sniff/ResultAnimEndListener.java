package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Holds resultLocked true for the whole animation. At the end it unlocks, clears the adapter and
 * leaves only the list visible (8 is GONE, 0 is VISIBLE).
 */
class ResultAnimEndListener extends AnimatorListenerAdapter {
    final SniffResultActivity activity;

    ResultAnimEndListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        activity.resultLocked = false;
        activity.clearResultAdapter();
        activity.moreKeywordView.setVisibility(8);
        activity.noResultLayout.setVisibility(8);
        activity.noResultImage.setVisibility(8);
        activity.noResultTips.setVisibility(8);
        activity.resultListView.setVisibility(0);
    }

    public void onAnimationStart(Animator animator) {
        activity.resultLocked = true;
    }
}
