/*
 * Handles the confirm button of the reset dialog: it closes the dialog, asks
 * MineMoreFeatureActivity to reset the stored device, then reports a reset event.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final MineMoreFeatureActivity activity;
    final XLDevice device;

    ResetConfirmListener(MineMoreFeatureActivity mineMoreFeatureActivity, XLDevice aDevice) {
        activity = mineMoreFeatureActivity;
        device = aDevice;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before resetDevice runs, and the event is reported only after
        // resetDevice returns.
        dialogInterface.dismiss();
        activity.resetDevice(device);
        StatHelper.reportEvent("重置设备");
    }

}
