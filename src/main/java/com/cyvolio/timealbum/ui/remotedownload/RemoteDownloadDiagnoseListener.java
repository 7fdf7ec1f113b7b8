/*
 * Confirm handler for the offline dialog in RemoteDownloadActivity: it starts DiagnoseNewActivity
 * from that activity, then dismisses the dialog; the button index is not used.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;

class RemoteDownloadDiagnoseListener implements DialogInterface.OnClickListener {
    final RemoteDownloadActivity activity;

    RemoteDownloadDiagnoseListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        DiagnoseNewActivity.start(this.activity);
        v.dismiss();
    }
}
