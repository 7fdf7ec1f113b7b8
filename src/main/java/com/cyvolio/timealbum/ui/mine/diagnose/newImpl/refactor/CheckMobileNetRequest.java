/*
 * Reports at once whether mobile data is enabled, asking NetworkUtil with the application context.
 * Success and failure each carry a fixed status text rather than any error detail.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

public class CheckMobileNetRequest extends LanRequest {
    private static final String TAG = CheckMobileNetRequest.class.getSimpleName();

    @Override
    public void execute() {
        boolean isOpen = NetworkUtil.isMobileNetEnabled(TimeAlbumApplication.getContext());
        if (isOpen) {
            XLLog.i(TAG, "mobile net open");
            onSuccess("移动网打开");
        } else {
            XLLog.i(TAG, "mobile net fail");
            onFailure("移动网关闭");
        }
    }
}
