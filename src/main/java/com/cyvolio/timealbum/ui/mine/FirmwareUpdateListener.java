/*
 * Handles the result of a device firmware-version query and decides whether a firmware update may
 * start. A failed query and an empty response both end in the same failure message and statistic
 * event. A version the activity rejects is reported together with the version string and shows the
 * need-latest-firmware text. Only a supported version starts the update.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class FirmwareUpdateListener extends DeviceCallback {
    final MineMoreFeatureActivity activity;

    FirmwareUpdateListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckDiskUpdate(int result, String message, int refId, DevUpdateInfoResponse resp) {
        // Stays true in every failure branch; only the update branch replaces it with the base
        // class result.
        boolean started = true;
        activity.hideDialog();
        if (result != 0) {
            activity.showMessage("固件版本查询失败");
            StatHelper.reportEvent("固件版本查询失败");
        } else if (resp == null) {
            activity.showMessage("固件版本查询失败");
            StatHelper.reportEvent("固件版本查询失败");
        } else {
            String firmwareVersion = resp.getLocalVersion();
            if (!activity.isFirmwareSupported(firmwareVersion)) {
                StatHelper.reportEvent("固件不支持" + firmwareVersion);
                activity.showMessage(activity.getString(R.string.need_latest_firmware));
            } else {
                // The activity's update step runs before the base handler, and the base handler's
                // return value becomes this method's result.
                activity.startFirmwareUpdate();
                started = super.onCheckDiskUpdate(result, message, refId, resp);
            }
        }
        return started;
    }
}
