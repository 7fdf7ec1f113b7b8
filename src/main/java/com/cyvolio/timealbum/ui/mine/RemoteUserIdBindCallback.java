/*
 * Receives the queried bind status for a device and hides the progress dialog. It shows a notice
 * dialog when the result is 0, or passes the nonzero result and the device to the activity's
 * handleBindAuth.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class RemoteUserIdBindCallback implements RemoteDownloadManger.ResultCallback {

    final MineSettingActivity activity;

    final XLDevice device;

    RemoteUserIdBindCallback(MineSettingActivity activity, XLDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onResult(int result) {
        XLLog.d(((MineSettingActivity) activity).TAG,
                "gotoSetDownloadAdmin onGetRemoteUserid 查询完了回调 bindStatus = " + result);
        activity.hideDialog();
        if (result == 0) {
            DialogUtil.showNoticeDialog((Context) activity, "查询数据失败，是否查看问题原因？");
        } else {
            // Any nonzero value is passed on unchanged, whatever bits it has.
            activity.handleBindAuth(result, device);
        }
    }
}
