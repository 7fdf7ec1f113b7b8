/*
 * Handles the numeric result of a remote-download manager request for a device. It hides the
 * activity's progress dialog first, then treats 0 as success and passes device and tag to the
 * activity's bind-success handler; any other code goes to the bind-error display.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class DeviceRebootCallback implements RemoteDownloadManger.ResultCallback {
    final MineMoreFeatureActivity activity;
    final XLDevice device;
    final String tag;

    DeviceRebootCallback(MineMoreFeatureActivity activity, XLDevice device, String tag) {
        this.activity = activity;
        this.device = device;
        this.tag = tag;
    }

    @Override
    public void onResult(int result) {
        activity.hideDialog();
        if (result == 0) {
            MineMoreFeatureActivity.onBindSuccess(activity, device, tag);
        } else {
            activity.showBindError(result, device, tag);
        }
    }
}
