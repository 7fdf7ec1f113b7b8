/*
 * Click handler for OpenAndDownloadFileActivity that sets the activity's destroyed field to true
 * and only then calls finish(), so the flag is already set when finishing begins.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

class CloseOpenFileClickListener implements View.OnClickListener {
    final OpenAndDownloadFileActivity activity;

    CloseOpenFileClickListener(OpenAndDownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.destroyed = true;
        this.activity.finish();
    }
}
