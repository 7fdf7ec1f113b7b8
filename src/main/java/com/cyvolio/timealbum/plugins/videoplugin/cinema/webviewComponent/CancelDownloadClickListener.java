package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;

/**
 * "取消" in the download dialog: closes it without creating a task.
 */
class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final CinemaDownloadFileHandler handler;

    CancelDownloadClickListener(CinemaDownloadFileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
