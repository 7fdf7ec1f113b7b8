/*
 * Ignores which button was pressed and the DialogInterface it is handed, and dismisses the
 * ConfirmDialog captured at construction.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

/**
 * Default action of both buttons: close the dialog.
 */
class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
