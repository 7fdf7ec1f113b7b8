/*
 * Click handler that calls finish() on the CreateRemoteDownloadActivity passed to its constructor,
 * closing that screen on any click.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    CloseClickListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
