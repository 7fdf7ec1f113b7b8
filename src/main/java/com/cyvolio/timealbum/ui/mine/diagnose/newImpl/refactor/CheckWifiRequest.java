/*
 * Reports at once whether Wi-Fi is enabled, according to NetworkUtil with the application context.
 * The outcome carries a fixed status text, and the failure log is written after onFailure returns.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

public class CheckWifiRequest extends LanRequest {
    private static final String TAG = CheckWifiRequest.class.getSimpleName();

    @Override
    public void execute() {
        boolean isOpen = NetworkUtil.isWifiEnabled(TimeAlbumApplication.getContext());
        if (isOpen) {
            XLLog.i(TAG, "check wifi success");
            onSuccess("wifi已打开");
        } else {
            onFailure("wifi未打开");
            XLLog.i(TAG, "check wifi fail");
        }
    }
}
