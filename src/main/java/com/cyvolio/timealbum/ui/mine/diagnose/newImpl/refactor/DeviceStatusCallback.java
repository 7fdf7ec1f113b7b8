/*
 * Turns the heartbeat reply of a LAN device check into the outcome of the CheckLanDeviceRequest
 * held by its task, then defers to the base DeviceCallback for the return value.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DeviceStatusCallback extends DeviceCallback {
    final LanDeviceCheckTask task;

    DeviceStatusCallback(LanDeviceCheckTask task) {
        this.task = task;
    }

    @Override
    public boolean onObtainDeviceStatus(int requestId, String errMsg,
                                        int statusCode, long deviceStatus) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("返回码：").append(requestId);

        // A requestId of 0 counts as success whatever deviceStatus holds. Any other value fails
        // with text that combines requestId and, when it is not empty, errMsg, such as 返回码：5
        // 错误信息：….
        if (requestId == 0) {
            errorMsg.append("，状态：").append(deviceStatus);
            XLLog.i(CheckLanDeviceRequest.TAG, "checkLanDevice success");
            task.request.onSuccess(null);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                errorMsg.append(" 错误信息：").append(errMsg);
            }

            XLLog.i(CheckLanDeviceRequest.TAG, "checkLanDevice fail");
            task.request.onFailure(errorMsg.toString());
        }

        return super.onObtainDeviceStatus(requestId, errMsg, statusCode,
                deviceStatus);
    }
}
