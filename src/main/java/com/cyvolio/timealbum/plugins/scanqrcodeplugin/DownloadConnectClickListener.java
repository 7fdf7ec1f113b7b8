/*
 * Dialog button listener for the download dialog that records a statistics event, resumes the
 * scanner preview on the DownloadFileHandler's activity, and dismisses the dialog.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class DownloadConnectClickListener implements DialogInterface.OnClickListener {
    final DownloadFileHandler downloadFileHandler;

    DownloadConnectClickListener(DownloadFileHandler downloadFileHandler) {
        this.downloadFileHandler = downloadFileHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Records the same event as DownloadConnectCancelListener, so the button and a cancel are
        // counted alike.
        StatHelperConst.scan_connect_window_1.onEvent();
        downloadFileHandler.activity.restartScan();
        dialogInterface.dismiss();
    }
}
