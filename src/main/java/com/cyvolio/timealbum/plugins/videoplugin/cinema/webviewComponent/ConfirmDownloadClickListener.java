package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;

/**
 * "确认下载" in the download dialog: creates the box task for url and closes the dialog.
 */
class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final CinemaDownloadFileHandler handler;
    final String url;
    final String jsReturnData;

    ConfirmDownloadClickListener(CinemaDownloadFileHandler handler, String url, String jsReturnData) {
        this.handler = handler;
        this.url = url;
        this.jsReturnData = jsReturnData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.createCinemaDownloadFileTask(url, jsReturnData);
    }
}
