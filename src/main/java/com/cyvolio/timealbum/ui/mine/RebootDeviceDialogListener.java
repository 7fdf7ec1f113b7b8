/*
 * Confirm handler for a device reboot. It dismisses the confirmation, shows the reboot-waiting
 * dialog, asks the activity to start the reboot and records a statistic event, in that order.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class RebootDeviceDialogListener implements DialogInterface.OnClickListener {
    final MineMoreFeatureActivity activity;

    RebootDeviceDialogListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showDialog(activity.getString(R.string.str_rebootwaiting), false);
        activity.startReboot();
        StatHelper.create("重启设备").onEvent();
    }
}
