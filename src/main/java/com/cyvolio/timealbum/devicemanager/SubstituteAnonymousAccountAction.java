/*
 * Rx action run once an anonymous account has been replaced: it clears the local data of the
 * anonymous user. For every device stored under the anonymous id it resets that device's quick
 * access directories, and then it deletes all those device rows. The Boolean it receives is
 * ignored, so the cleanup runs whatever value arrives.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.common.db.dev.DeviceDbEntity;

import rx.functions.Action1;

class SubstituteAnonymousAccountAction implements Action1<Boolean> {

    private final XZBDeviceManager deviceManager;

    public SubstituteAnonymousAccountAction(XZBDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void call(Boolean aBoolean) {
        onSubstituteUser(aBoolean);
    }

    public void onSubstituteUser(Boolean aBoolean) {
        XLLog.d(XZBDeviceManager.TAG, "替换完匿名账号，把数据库里的匿名账号数据删掉");
        for (DeviceDbEntity entity : XZBDeviceDatabaseManager.getInstance().queryDevicesByUser(XZBDeviceManager.getInstance().getAnonymousId())) {
            XLLog.d(XZBDeviceManager.TAG, "SubstituteUserEvent removeAnoymouDeviceDirs deviceid = " + entity.getDeviceId());
            TimeAlbumConfig.getInstance().resetQuickAccessDirs(entity.getDeviceId());
        }

        // This must follow the loop, because the loop reads device ids from these rows; deleting
        // first would leave nothing to reset.
        XZBDeviceDatabaseManager.getInstance().deleteDevicesByUser(XZBDeviceManager.getInstance().getAnonymousId());
    }

}
