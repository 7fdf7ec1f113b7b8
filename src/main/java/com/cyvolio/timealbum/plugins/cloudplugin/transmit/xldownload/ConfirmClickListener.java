/*
 * Handles the confirm button of a download dialog: it closes the dialog, then starts downloading
 * the captured URLs through the manager.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final XLDownloadManager manager;
    final boolean fromWeb;
    final String[] urls;

    ConfirmClickListener(XLDownloadManager manager, boolean fromWeb, String[] urls) {
        this.manager = manager;
        this.fromWeb = fromWeb;
        this.urls = urls;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses a fresh inner DownloadTaskStarter bound to this manager, passing along whether the
        // request came from the web.
        this.manager.new DownloadTaskStarter()
                .start(this.fromWeb, this.urls);
    }

}
