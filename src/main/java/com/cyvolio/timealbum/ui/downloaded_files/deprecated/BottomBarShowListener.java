/*
 * Animator listener that makes the fragment's bottom bar visible when a show animation starts, so
 * the bar is on screen for the whole slide rather than only after it ends.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The bottom bar becomes visible as it starts sliding in.
 */
class BottomBarShowListener extends AnimatorListenerAdapter {
    final OtherFragment fragment;

    BottomBarShowListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.bottomBar.setVisibility(View.VISIBLE);
    }
}
