/*
 * Records the cancel-reboot statistics event when the reboot confirmation dialog is cancelled
 * without pressing a button, for example with the back key.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class CancelRebootCancelListener implements DialogInterface.OnCancelListener {
    final XzbRebootPresenterImpl presenter;

    CancelRebootCancelListener(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatHelper.create("取消重启").onEvent();
    }
}
