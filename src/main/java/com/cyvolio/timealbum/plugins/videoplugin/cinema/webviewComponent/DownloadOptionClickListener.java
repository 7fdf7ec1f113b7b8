/*
 * Dialog button listener that opens the download option view for the chosen floater's URL and then
 * dismisses the dialog.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;

class DownloadOptionClickListener implements DialogInterface.OnClickListener {

    final CinemaJSInterface jsInterface;
    final WebJSInterfaceUtil.AcceptFloaterJsonObject floater;

    DownloadOptionClickListener(final CinemaJSInterface jsInterface
        , final WebJSInterfaceUtil.AcceptFloaterJsonObject floater) {
        this.jsInterface = jsInterface;
        this.floater = floater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first argument is passed as null, so only the floater's URL is given.
        jsInterface.showDownloadOptionViewWithUrl(null, floater.getUrl());
        dialog.dismiss();
    }
}
