/*
 * Handles the device's answer to a reboot request and schedules the follow-up checks. A request id
 * that differs from the activity's current one counts as a stale answer and shows the failure
 * dialog. Success records the serial number and posts two tasks on the activity's shared handler:
 * a device-info refresh after 10 s and a final verdict after 120 s. A negative result shows the
 * generic failure text; a positive one shows the message for firmware that is too old.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class RebootBoxListener extends DeviceCallback {
    final MineMoreFeatureActivity activity;

    RebootBoxListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRebootBox(int result, String resultMsg, int requestId) {
        // Rejects answers to any earlier request. Example: rebootRequestId 7 and requestId 6 give
        // the failure dialog and return false.
        if (activity.rebootRequestId != requestId) {
            activity.hideDialog();
            StatHelper.create("重启失败:过期请求").onEvent();
            activity.showErrorDialog(activity.getString(R.string.str_rebootfail_dialog_content));
            return false;
        }
        if (result == 0) {
            // The serial number is saved before the device restarts, so RebootTimeoutTask can
            // later check whether the same device came back.
            activity.rebootSerialNumber = XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber();
            XZBDeviceManager.getInstance().getCurrentDevice().setOnline(true);
            MineMoreFeatureActivity.handler.postDelayed(new RebootWaitTask(this), 10000L);
            MineMoreFeatureActivity.handler.postDelayed(new RebootTimeoutTask(this), 120000L);
            return true;
        } else {
            activity.hideDialog();
            StatHelper.create("重启失败:result=" + result).onEvent();
            if (result < 0) {
                activity.showErrorDialog(activity.getString(R.string.str_rebootfail_dialog_content));
            } else {
                activity.showErrorDialog("盒子固件版本太低，不支持该功能，请升级下载宝固件");
            }
            return false;
        }
    }
}
