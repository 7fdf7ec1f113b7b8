/*
 * Confirm button of the delete dialog for one box: it closes the dialog, then has the activity's
 * presenter delete that box.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * "确认删除" removes the box from the account.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeviceManagerActivityNew activity;
    final XLDevice device;

    DeleteConfirmListener(DeviceManagerActivityNew activity, XLDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the confirmation is gone before the presenter shows its loading
        // dialog.
        dialog.dismiss();
        activity.presenter.deleteDevice(device);
    }
}
