package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;

/**
 * The download dialog was dismissed by back or an outside tap: no task is created.
 */
class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final CinemaDownloadFileHandler handler;

    DownloadDialogCancelListener(CinemaDownloadFileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        XLLog.d(CinemaJSInterface.TAG, "download dialog cancelled");
    }
}
