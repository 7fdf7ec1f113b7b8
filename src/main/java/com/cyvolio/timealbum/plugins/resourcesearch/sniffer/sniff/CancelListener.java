/*
 * When the dialog it is attached to is cancelled, for example by the back key, it hands control to
 * the activity's showCancelCreateDialog.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final SniffResultActivity activity;

    CancelListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.showCancelCreateDialog();
    }
}
