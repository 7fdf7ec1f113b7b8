package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Holds resultLocked true for the whole animation. At the end it unlocks, clears the adapter and
 * leaves only the list visible.
 */
class ResultAnimEndListener extends AnimatorListenerAdapter {
    final SniffResultActivity activity;

    ResultAnimEndListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        activity.resultLocked = false;
        activity.clearResultAdapter();
        activity.moreKeywordView.setVisibility(View.GONE);
        activity.noResultLayout.setVisibility(View.GONE);
        activity.noResultImage.setVisibility(View.GONE);
        activity.noResultTips.setVisibility(View.GONE);
        activity.resultListView.setVisibility(View.VISIBLE);
    }

    public void onAnimationStart(Animator animator) {
        activity.resultLocked = true;
    }
}
