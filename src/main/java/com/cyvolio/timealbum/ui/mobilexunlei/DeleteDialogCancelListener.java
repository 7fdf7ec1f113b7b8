/*
 * Cancel handler for the delete confirmation dialog; it only dismisses the dialog and leaves every
 * task as it was.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener{

    final DeleteButtonListener listener;

    DeleteDialogCancelListener(DeleteButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
