/*
 * Runs when the download dialog is cancelled. It records a statistics event and resumes the
 * scanner preview through the activity held by DownloadFileHandler, so the user can scan again.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class DownloadConnectCancelListener implements DialogInterface.OnCancelListener {
    final DownloadFileHandler downloadFileHandler;

    DownloadConnectCancelListener(DownloadFileHandler downloadFileHandler){
        this.downloadFileHandler = downloadFileHandler;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        StatHelperConst.scan_connect_window_1.onEvent();
        downloadFileHandler.activity.restartScan();
    }
}
