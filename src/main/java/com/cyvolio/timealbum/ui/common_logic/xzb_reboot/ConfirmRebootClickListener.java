/*
 * Confirm button of the reboot confirmation dialog. It closes the dialog, shows a waiting dialog,
 * starts the reboot and records the statistics event.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class ConfirmRebootClickListener implements DialogInterface.OnClickListener {
    final XzbRebootPresenterImpl presenter;

    ConfirmRebootClickListener(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The waiting dialog shown here is hidden later by RebootCallback on failure, by
        // RebootTimeoutTask, by the offline branch of doReboot, or by the success path in onEvent.
        presenter.view.showDialog(presenter.resources.getString(R.string.str_rebootwaiting), false);
        presenter.doReboot();
        StatHelper.create("重启设备").onEvent();
    }
}
