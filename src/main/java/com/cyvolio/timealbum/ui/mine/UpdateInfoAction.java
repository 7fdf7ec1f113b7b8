/*
 * Decides whether a firmware update took effect, using version info queried after the update. A
 * response whose local version code is greater than the pendingCount saved earlier counts as
 * upgraded. In that case the current device takes the new box version and update info, and message
 * 1001 goes to the uiHandler. A null response or a code that has not grown leads to
 * checkQueryTimeout.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action1;

class UpdateInfoAction implements Action1 {

    final MineUpdateHardwareActivity activity;

    UpdateInfoAction(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        handleUpdateInfo((DevUpdateInfoResponse) object);
    }

    public void handleUpdateInfo(DevUpdateInfoResponse response) {
        boolean upgraded = false;
        XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "updateInfo" + response);
        if (response != null) {
            XLLog.d(((MineUpdateHardwareActivity) activity).TAG,
                    String.format("目前的local版本号：%s, 之前的版本号:%s",
                            response.getLocalVersionCode(), activity.pendingCount));
            // For example, a pendingCount of 100 and a reported code of 101 count as upgraded,
            // while a reported code of 100 does not.
            upgraded = response.getLocalVersionCode() > activity.pendingCount ? true : false;
            if (upgraded) {
                XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "升级成功");
                // The bound box now runs the new firmware: its version and update info follow.
                XLDevice current = XZBDeviceManager.getInstance().getCurrentDevice();
                current.setBoxVersion(response.getLocalVersion(), true);
                current.setUpdateInfo(response);
            }
        } else {
            upgraded = false;
            XLLog.g(((MineUpdateHardwareActivity) activity).TAG, "查询版本号失败");
        }
        if (upgraded) {
            activity.uiHandler.sendEmptyMessage(1001);
        } else {
            // This line is logged as well when the response was null.
            XLLog.g(((MineUpdateHardwareActivity) activity).TAG, "查询版本成功，但并没有实际升级");
            activity.checkQueryTimeout();
        }
    }
}
