/*
 * Handles the reply to the local update request started by UpdateHardwareDeviceCallback and
 * reaches the activity through that parent. Code 0 calls updateProgress(0, 1004); any other code
 * posts message 1003 to uiHandler.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class UpdateDevLocalCallback extends DeviceCallback {

    final UpdateHardwareDeviceCallback parent;

    UpdateDevLocalCallback(UpdateHardwareDeviceCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onUpdateDevLocal(int errCode, String errStr, int seq) {
        XLLog.d(((MineUpdateHardwareActivity) parent.activity).TAG,
                "onUpdateDevLocal -> result:" + errCode);
        if (errCode == 0) {
            parent.activity.updateProgress(0, 1004);
        } else {
            parent.activity.uiHandler.sendEmptyMessage(1003);
        }
        return true;
    }
}
