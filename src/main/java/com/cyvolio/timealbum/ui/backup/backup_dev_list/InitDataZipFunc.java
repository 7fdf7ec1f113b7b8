/*
 * Combines the two responses of the initial load. It stores the config and the device list on the
 * presenter rather than in the emitted value, so that ZipSuccessAction can read them afterwards.
 * Before storing, the config response, which is an XLDevConfig, reads custom settings saved
 * locally under the device's key. The returned true only signals completion.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;

import rx.functions.Func2;

class InitDataZipFunc implements Func2 {
    final BackupDevListPresenterImpl presenter;
    final XLDevice device;

    InitDataZipFunc(BackupDevListPresenterImpl presenter, XLDevice device) {
        this.presenter = presenter;
        this.device = device;
    }

    @Override
    public Object call(Object o, Object o2) {
        return initData((DevGetBackupDevsResponse) o,(DevObtainConfigResponse) o2);
    }

    public Object initData(DevGetBackupDevsResponse devgetbackdevrsp,DevObtainConfigResponse configrsp) {
        XLLog.d(BackupDevListPresenterImpl.TAG, "initData , zip success");
        presenter.devConfig = configrsp;
        presenter.devConfig.readCustomConfigFromLocal(this.device.getLocalConfigKey());
        presenter.devicesResponse = devgetbackdevrsp;
        return true;
    }
}
