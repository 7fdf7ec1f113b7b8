package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

/**
 * Cancelling this dialog opens the cancel-create dialog through showCancelCreateDialog.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final SniffResultActivity activity;

    CancelListener(SniffResultActivity sniffresultactivity) {
        activity = sniffresultactivity;
    }

    public void onCancel(DialogInterface dialoginterface) {
        activity.showCancelCreateDialog();
    }
}
