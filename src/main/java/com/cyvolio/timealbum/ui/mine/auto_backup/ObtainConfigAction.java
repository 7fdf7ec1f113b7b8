/*
 * Rx success callback for the device config request: a non-zero rtn is shown as a toast with its
 * code, while rtn 0 becomes the presenter's current config.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;

import rx.functions.Action1;

class ObtainConfigAction implements Action1 {
    final BackupSettingMainPresenterImpl presenter;
    final XLDevice device;

    ObtainConfigAction(BackupSettingMainPresenterImpl presenter,
                    XLDevice device) {
        this.presenter = presenter;
        this.device = device;
    }

    /**
     * The emitted value must be a DevObtainConfigResponse, otherwise the cast throws.
     */
    @Override
    public void call(Object o) {
        handleResponse((DevObtainConfigResponse) o);
    }

    public void handleResponse(DevObtainConfigResponse devObtainConfigResponse) {
        if (devObtainConfigResponse.rtn != 0) {
            if (presenter.view != null)
                presenter.view.showToast("网络请求错误" + devObtainConfigResponse.rtn);
        } else {
            presenter.currentConfig = devObtainConfigResponse;
            // This device's local custom settings are merged in before the copy is taken, so
            // savedConfig includes them.
            presenter.currentConfig.readCustomConfigFromLocal(device.getDeviceId());
            presenter.savedConfig = presenter.currentConfig.copy();
            if (presenter.view != null)
                presenter.view.onConfigLoaded(presenter.currentConfig);
            // Marked loaded even when no view is attached.
            presenter.setConfigLoaded(true);
        }
    }
}
