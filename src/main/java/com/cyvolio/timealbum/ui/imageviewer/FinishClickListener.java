package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

/**
 * The title bar's back button: leaves the viewer the same way as the back key.
 */
class FinishClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    FinishClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
