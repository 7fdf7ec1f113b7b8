/*
 * Click handler that opens BtFileFromExternalStorageActivity from CreateRemoteDownloadActivity,
 * then records the download_newtask_page_1 statistics event after the launch call.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class ExternalStorageClickListener implements View.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    ExternalStorageClickListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BtFileFromExternalStorageActivity.start(this.activity);
        StatHelperConst.download_newtask_page_1.onEvent();
    }
}
