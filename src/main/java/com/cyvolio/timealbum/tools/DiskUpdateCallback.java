/*
 * Turns the device layer's disk-update check into a single UpdateInfoCallback call. Error code 0
 * passes the response through, and any other code passes null, so the receiver treats null as
 * failure.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

/**
 * Device update callback that forwards success/failure via the UpdateInfoCallback.
 */
class DiskUpdateCallback extends DeviceCallback {

    final UpdateUtil updateUtil;
    final UpdateUtil.UpdateInfoCallback callback;

    /** Constructor with update util and callback. */
    DiskUpdateCallback(UpdateUtil updateUtil, UpdateUtil.UpdateInfoCallback callback) {
        this.updateUtil = updateUtil;
        this.callback = callback;
    }

    @Override
    public boolean onCheckDiskUpdate(int errorCode, String errorMsg, int result, DevUpdateInfoResponse response) {
        boolean handled = false;
        if (errorCode == 0) {
            callback.onInfoLoaded(response);
            handled = true;
        } else {
            callback.onInfoLoaded(null);
        }
        // This is true only when the response was delivered, which lets the caller tell success
        // from the null failure signal.
        return handled;
    }
}
