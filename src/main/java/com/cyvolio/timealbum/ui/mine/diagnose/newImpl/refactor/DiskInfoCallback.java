/*
 * Turns the USB info reply into the outcome of its CheckDiskRequest, then returns the base
 * DeviceCallback result. Success and failure are both reported with a null value.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

class DiskInfoCallback extends DeviceCallback {
    final CheckDiskRequest request;

    DiskInfoCallback(CheckDiskRequest request) {
        this.request = request;
    }

    @Override
    public boolean onGetUSBInfo(int requestId, String err, int statusCode,
                                XLUSBInfoResponse response) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("返回码：").append(requestId);

        // Success needs requestId 0 and a non-null response; an empty or missing disk list still
        // counts as success. A null response with requestId 0 fails.
        if (requestId == 0 && response != null) {
            // The first disk is read only when the list is not empty and its partition list
            // exists, so get(0) cannot throw here.
            if (response.disklist != null && !response.disklist.isEmpty()
                    && response.disklist.get(0).partitionList != null) {
                StringBuilder str = new StringBuilder();
                str.append("品牌：").append(response.disklist.get(0).brand);
                str.append("; 分区个数：")
                        .append(response.disklist.get(0).partitionList.size());
            }

            XLLog.i(CheckDiskRequest.TAG, "checkDiskOK");
            request.onSuccess(null);
        } else {
            if (!TextUtils.isEmpty(err)) {
                errorMsg.append(" 错误信息：").append(err);
            }

            XLLog.i(CheckDiskRequest.TAG, "checkDiskFail");
            request.onFailure(null);
        }

        return super.onGetUSBInfo(requestId, err, statusCode, response);
    }
}
