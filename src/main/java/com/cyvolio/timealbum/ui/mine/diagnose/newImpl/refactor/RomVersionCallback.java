/*
 * Receives the result of a disk update check and reports success or failure to the
 * CheckRomVersionRequest it was built with; unlike RemoteDeviceStatusCallback it holds the request
 * directly rather than through a task.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

/**
 * Maps a disk update check onto the CheckRomVersionRequest: errCode 0 goes to onSuccess, anything
 * else to onFailure.
 */
class RomVersionCallback extends DeviceCallback {
    final CheckRomVersionRequest request;

    RomVersionCallback(CheckRomVersionRequest request) {
        this.request = request;
    }

    @Override // com.cyvolio.timealbum.devicemanager.dev.DeviceCallback
    public boolean onCheckDiskUpdate(int errCode, String errMsg, int seqId, DevUpdateInfoResponse response) {
        String logStr = " 返回码：" + errCode;
        if (errCode == 0) {
            // A success with a null response is still reported as success.
            if (response != null) {
                // hasNewVersion picks between text naming both the local and new versions and text
                // naming only the local one.
                if (response.hasNewVersion()) {
                    logStr = "当前版本：" + response.getLocalVersion() + " 最新版本：" + response.getNewVersion();
                } else {
                    logStr = "已是最新：" + response.getLocalVersion();
                }
            }
            XLLog.debug(CheckRomVersionRequest.TAG, "check RomVersion success");
            this.request.onSuccess(null);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                logStr = logStr + " 错误信息：" + errMsg;
            }
            XLLog.debug(CheckRomVersionRequest.TAG, "check RomVersion fail");
            this.request.onFailure(null);
        }
        // Both branches notify the request before deferring to the base class, whose return value
        // is passed on.
        return super.onCheckDiskUpdate(errCode, errMsg, seqId, response);
    }
}
