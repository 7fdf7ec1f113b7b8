/*
 * Dialog click handler that only closes the dialog, so no download is created on this path.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDownloadTask task;

    DismissDialogListener(ConfirmDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
