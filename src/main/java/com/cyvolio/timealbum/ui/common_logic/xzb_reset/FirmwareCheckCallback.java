/*
 * Receives the result of the firmware check that the reset presenter starts. It hides the progress
 * dialog on every path, reports a failed query when the error code is nonzero or the response is
 * null, and otherwise asks the presenter whether the local version supports reset.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class FirmwareCheckCallback extends DeviceCallback{
    final XzbResetPresenterImpl presenter;

    FirmwareCheckCallback(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onCheckDiskUpdate(int errorCode, String errorMessage, int diskSize, DevUpdateInfoResponse response) {
        presenter.view.hideDialog();
        if(errorCode != 0){
            presenter.view.showMessage("固件版本查询失败");
            StatHelper.event("固件版本查询失败");
        } else if(response == null){
            presenter.view.showMessage("固件版本查询失败");
            StatHelper.event("固件版本查询失败");
        } else {
            String version = response.getLocalVersion();
            if(!presenter.isFirmwareSupported(version)){
                StatHelper.event("固件不支持" + version);
                presenter.view.showMessage(presenter.view.getHostActivity().getString(R.string.need_latest_firmware));
            }else {
                // Only a supported version opens the reset prompt and returns the base callback's
                // result; every other path returns true.
                presenter.showResetConfirmDialog();
                return super.onCheckDiskUpdate(errorCode, errorMessage, diskSize, response);
            }
        }
        return true;
    }
}
