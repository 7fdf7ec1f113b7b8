/*
 * Handles the bind status returned for a device when the download admin settings are opened. It
 * first hides the progress dialog. A result of 0 shows a notice dialog. A result with bit 2 set
 * opens the download settings screen with the device's bound user id and logs a click stat. Any
 * other nonzero result passes the device back to checkBindStatus.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineDownloadSettingActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class DownloadAdminBindCallback implements RemoteDownloadManger.ResultCallback {

    final MineSettingActivity activity;

    final XLDevice device;

    DownloadAdminBindCallback(MineSettingActivity activity, XLDevice device) {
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
        } else if ((result & 2) != 0) {
            Intent intent = new Intent(activity, MineDownloadSettingActivity.class);
            // as openDownloadSettings does: the settings screen takes the admin's user id
            intent.putExtra("userId", device.getBindUserId());
            activity.startActivity(intent);
            StatHelperConst.user_page_click_13.onEvent();
        } else {
            RemoteDownloadManger.getInstance().checkBindStatus(device, "onclick");
        }
    }
}
