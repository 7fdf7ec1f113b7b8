/*
 * Rx action for the device update-info reply that shows the activity's right top-bar button, the
 * sort control, only when the local version code is at least 181. Lower versions leave the button
 * as it was.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

import rx.functions.Action1;

class SortSupportCallback implements Action1 {
    final DownloadedActivity activity;

    SortSupportCallback(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object responseObj) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // DevUpdateInfoResponse.
        DevUpdateInfoResponse response = (DevUpdateInfoResponse) responseObj;
        XLLog.d("DownloadedActivity", "checkDevIfSupportSort, response.getLocalVersionCode=" + response.getLocalVersionCode());
        if (response.getLocalVersionCode() >= 181) {
            // 设备版本支持排序时，显示右上角的按钮
            activity.showRightButton();
        }
    }
}
