package com.cyvolio.timealbum.ui.mine;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.tools.StorageUtil;

/**
 * Shows the firmware version and whether an update is available.
 */
class VersionInfoCheckCallback extends DeviceCallback {

    final MineVersionInfoActivity activity;

    VersionInfoCheckCallback(MineVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckDiskUpdate(int resultCode, String errorMsg, int seq,
            DevUpdateInfoResponse info) {
        if (resultCode == 0 && info != null) {
            // devUpdateInfo is stored only when a current device exists, but the version views are
            // updated either way.
            XLDevice pendingDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (null != pendingDevice) {
                pendingDevice.setUpdateInfo(info);
                activity.devUpdateInfo = info;
            }

            activity.fireworkVersionText.setText(info.getLocalVersion());
            // The update entry shows only when the new version is later than the local one, with
            // numeric dot-separated parts compared by value. Equal versions show the status view instead.
            if (StorageUtil.compareVersion(info.getNewVersion(), info.getLocalVersion()) > 0) {
                activity.fireworkUpdateView.setVisibility(View.VISIBLE);
                activity.fireworkVersionStatus.setVisibility(View.INVISIBLE);
            } else {
                activity.fireworkUpdateView.setVisibility(View.INVISIBLE);
                activity.fireworkVersionStatus.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the fail text is shown only when no earlier info holds a non-empty local
            // version, so a previous result stays on screen.
            if (activity.devUpdateInfo == null || activity.devUpdateInfo.getLocalVersion().equals(""))
                activity.fireworkVersionText.setText(R.string.mine_fetch_firmware_version_fail);
            return true;
        }
        return false;
    }
}
