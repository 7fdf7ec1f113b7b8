package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The bottom bar is removed from the layout once it has slid out.
 */
class BottomBarHideListener extends AnimatorListenerAdapter {
    final OtherFragment fragment;

    BottomBarHideListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.bottomBar.setVisibility(View.GONE);
    }
}
