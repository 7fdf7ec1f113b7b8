/*
 * Left-button handler for DownloadWarningRunnable's confirm dialog that only dismisses the dialog,
 * so no download task is created.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DownloadWarningRunnable parent;

    DismissClickListener(DownloadWarningRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
