package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The edit bar is removed from the layout once it has slid out.
 */
class EditBarHideListener extends AnimatorListenerAdapter {
    final CompletedDownloadActivity activity;

    EditBarHideListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.editBar.setVisibility(View.GONE);
    }
}
