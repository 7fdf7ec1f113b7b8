/*
 * Cancel button of the reboot confirmation dialog. It dismisses the dialog and records the same
 * cancel-reboot statistics event that CancelRebootCancelListener records.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class CancelRebootClickListener implements DialogInterface.OnClickListener {
    final XzbRebootPresenterImpl presenter;

    CancelRebootClickListener(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatHelper.create("取消重启").onEvent();
    }
}
