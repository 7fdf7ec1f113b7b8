/*
 * Confirm-button handler for the device-deletion dialog: reads the captured device's serial number
 * when tapped, passes it to the presenter to start unbinding, then dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.common_logic.delete_xzb;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeletePresenterImpl presenter;
    final XLDevice dev;

    ConfirmDeleteListener(DeletePresenterImpl presenter, XLDevice dev) {
        this.presenter = presenter;
        this.dev = dev;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.deleteDevice(dev.getSerialNumber());
        dialog.dismiss();
    }
}
