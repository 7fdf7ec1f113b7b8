/*
 * Dialog button listener whose click simply dismisses the dialog it belongs to, with no further
 * action.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    private final ResetDeviceMessageHandler handler;

    DismissDialogListener(ResetDeviceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
