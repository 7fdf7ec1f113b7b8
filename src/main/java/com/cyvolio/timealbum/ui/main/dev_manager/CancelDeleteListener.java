/*
 * Cancel button of the delete confirmation dialog: it only dismisses the dialog and leaves the box
 * and the list as they were.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import android.content.DialogInterface;

/**
 * "取消" closes the delete confirmation.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeviceManagerActivityNew activity;

    CancelDeleteListener(DeviceManagerActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
