/*
 * Receives the disk update check for the device being updated. On success it records the local
 * version code in pendingCount, which UpdateInfoAction later compares against. If no new version
 * exists, it shows a toast and finishes. Otherwise it stores the old and new version strings,
 * reports them, and asks the device for a local update handled by UpdateDevLocalCallback. A failed
 * check or a missing response shows a toast and finishes.
 */
package com.cyvolio.timealbum.ui.mine;

import android.widget.Toast;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

/**
 * Checks for a new firmware and starts the local update when one is available.
 */
class UpdateHardwareDeviceCallback extends DeviceCallback {

    final MineUpdateHardwareActivity activity;

    final XLDevice device;

    UpdateHardwareDeviceCallback(MineUpdateHardwareActivity activity, XLDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public boolean onCheckDiskUpdate(int errCode, String errMsg, int seq, DevUpdateInfoResponse resp) {
        if (errCode == 0 && resp != null) {
            if (errCode == 0 && resp != null) {
                activity.pendingCount = resp.getLocalVersionCode();
            }
            if (!resp.hasNewVersion()) {
                Toast.makeText(activity, "无新版固件，返回", 0).show();
                activity.finish();
                return false;
            } else {
                activity.oldVersion = resp.getLocalVersion();
                activity.newVersion = resp.getNewVersion();
                StatHelper.reportFirmwareUpdate(activity.oldVersion, activity.newVersion);
                device.requestUpdateLocal(new UpdateDevLocalCallback(this));
                // True is returned only on the branch that requested the local update.
                return true;
            }
        } else {
            Toast.makeText(activity, "获取硬件版本信息失败，请重试", 0).show();
            activity.finish();
            return false;
        }
    }
}
