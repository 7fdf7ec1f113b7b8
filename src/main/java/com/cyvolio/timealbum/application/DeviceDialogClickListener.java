/*
 * Handles a dialog button press by setting the bound device's transfer state to 0 and dismissing
 * the dialog, whichever button was pressed.
 */
package com.cyvolio.timealbum.application;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

class DeviceDialogClickListener implements DialogInterface.OnClickListener {
    final TABaseActivity activity;
    final XLDevice device;

    DeviceDialogClickListener(TABaseActivity activity, XLDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        device.setTransferState(0);
        dialog.dismiss();
    }
}
