package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

/**
 * Closing the reboot-success notice leaves the box page, whose device is now marked offline.
 */
class RebootSuccessListener implements DialogInterface.OnDismissListener {

    final RebootTimeoutTask task;

    RebootSuccessListener(RebootTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.owner.activity.finish();
    }
}
