/*
 * Confirm button of the reset prompt: it closes the prompt, hands the device captured when the
 * prompt was built to the presenter's resetDevice, then records a stat event.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class ResetConfirmListener implements DialogInterface.OnClickListener {

    final XzbResetPresenterImpl presenter;
    final XLDevice device;

    ResetConfirmListener(XzbResetPresenterImpl presenter, XLDevice device) {
        this.presenter = presenter;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        presenter.resetDevice(device);
        StatHelper.event("重置设备");
    }
}
