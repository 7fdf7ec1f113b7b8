/*
 * Cancel handler for the waiting dialog that hands the event straight to the activity's
 * onWaitingDialogCancel, keeping the cancel logic in one place.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final SniffActivity activity;

    CancelDialogListener(SniffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onWaitingDialogCancel();
    }
}
