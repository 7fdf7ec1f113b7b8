package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

class RebootDismissListener2 implements DialogInterface.OnDismissListener {
    final RebootTimeoutTask task;

    RebootDismissListener2(RebootTimeoutTask rebootTimeoutTask) {
        this.task = rebootTimeoutTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
