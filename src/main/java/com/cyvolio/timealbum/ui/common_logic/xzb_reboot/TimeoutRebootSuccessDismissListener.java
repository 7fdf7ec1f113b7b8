/*
 * When the dialog is dismissed, this listener calls dismiss on the dialog passed in and takes no
 * other step; the stored task is not touched.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

class TimeoutRebootSuccessDismissListener implements DialogInterface.OnDismissListener {
    final RebootTimeoutTask task;

    TimeoutRebootSuccessDismissListener(RebootTimeoutTask rebootTimeoutTask) {
        this.task = rebootTimeoutTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
