/*
 * Receives the heartbeat reply for a DeviceCheckTask and hands that task's request a short text
 * built from the reply.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

/**
 * Maps a heartbeat result onto the CheckRemoteDeviceRequest: errCode 0 goes to onSuccess, anything
 * else to onFailure.
 */
class RemoteDeviceStatusCallback extends DeviceCallback {
    final DeviceCheckTask task;

    RemoteDeviceStatusCallback(DeviceCheckTask task) {
        this.task = task;
    }

    @Override // com.cyvolio.timealbum.devicemanager.dev.DeviceCallback
    public boolean onObtainDeviceStatus(int errCode, String errMsg, int seqId, long ttl) {
        // The message always starts with errCode; success appends ttl, and failure appends errMsg
        // only when it is non-empty.
        String logStr = "返回码：" + errCode;
        if (errCode == 0) {
            String logStr2 = logStr + "，状态：" + ttl;
            XLLog.debug(CheckRemoteDeviceRequest.TAG, "checkRemoteDevice success");
            this.task.request.onSuccess(logStr2);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                logStr = logStr + " 错误信息：" + errMsg;
            }
            XLLog.debug(CheckRemoteDeviceRequest.TAG, "checkRemoteDevice fail");
            this.task.request.onFailure(logStr);
        }
        // The request is notified before the base class handles the reply, and the base return
        // value is passed through unchanged.
        return super.onObtainDeviceStatus(errCode, errMsg, seqId, ttl);
    }
}
