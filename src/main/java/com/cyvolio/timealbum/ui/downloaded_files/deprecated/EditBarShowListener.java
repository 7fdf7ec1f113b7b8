/*
 * Animator listener that sets the activity's edit bar visible when its show animation starts.
 * EditBarHideListener is the counterpart, setting the bar GONE when its animation ends.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The edit bar becomes visible as it starts sliding in.
 */
class EditBarShowListener extends AnimatorListenerAdapter {
    final CompletedDownloadActivity activity;

    EditBarShowListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.editBar.setVisibility(View.VISIBLE);
    }
}
