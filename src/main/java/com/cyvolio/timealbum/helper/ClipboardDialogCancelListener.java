/*
 * Dialog button handler that closes the dialog before telling the ClipboardHelper that the user
 * cancelled.
 */
package com.cyvolio.timealbum.helper;

import android.content.DialogInterface;

class ClipboardDialogCancelListener implements DialogInterface.OnClickListener {
    final ClipboardHelper helper;
    ClipboardDialogCancelListener(ClipboardHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        helper.onDialogCancel();
    }
}
