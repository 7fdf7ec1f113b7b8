package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;

/**
 * Back in the title bar: leaves select mode first, otherwise closes the screen.
 */
class LeftButtonClickListener implements View.OnClickListener {
    final CompletedDownloadActivity activity;

    LeftButtonClickListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
