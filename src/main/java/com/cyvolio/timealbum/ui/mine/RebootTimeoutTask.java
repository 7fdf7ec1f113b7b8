/*
 * Gives the final verdict on a reboot 120 seconds after a successful request. If the activity has
 * not already marked the reboot as timed out, its reboot check decides the outcome. On success the
 * task shows a titled success dialog, and on failure it shows the failure dialog. It then sets
 * both the timed-out and checked flags whatever the outcome.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class RebootTimeoutTask implements Runnable {
    final RebootBoxListener owner;

    RebootTimeoutTask(RebootBoxListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When the flag is already set, no dialog is hidden or shown, but both flags are still set
        // below.
        if (!owner.activity.rebootTimedOut) {
            if (owner.activity.checkRebootResult()) {
                owner.activity.hideDialog();
                StatHelper.create("重启成功").onEvent();
                DialogUtil.showTitledDialog(owner.activity, owner.activity.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips),
                        "重启成功", owner.activity.getString(R.string.i_know), new RebootSuccessListener(this));
                // Marked online after success, as the device is back.
                XZBDeviceManager.getInstance().getCurrentDevice().setOnline(true);
            } else {
                owner.activity.hideDialog();
                StatHelper.create("重启失败:请求错误").onEvent();
                owner.activity.showErrorDialog(owner.activity.getString(R.string.str_rebootfail_dialog_content));
            }
        }
        // Set after the verdict so that this task, or any later run of it, cannot report a second
        // time.
        owner.activity.rebootTimedOut = true;
        owner.activity.rebootChecked = true;
    }
}
