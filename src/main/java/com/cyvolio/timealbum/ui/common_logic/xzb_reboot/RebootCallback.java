/*
 * Receives the device's answer to a reboot request and decides the next step. A reply whose token
 * differs from the presenter's latest rebootToken is only logged. Result 0 schedules a device list
 * poll after 10 s and a timeout check after 120 s. Any other result hides the waiting dialog and
 * shows a failure message.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class RebootCallback extends DeviceCallback {
    final XzbRebootPresenterImpl presenter;

    RebootCallback(XzbRebootPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public boolean onRebootBox(int result, String deviceId, int token) {
        boolean success = false;
        // 不是最近一次重启请求的回调
        if (presenter.rebootToken != token) {
            StatHelper.create("重启失败:过期请求").onEvent();
        } else if (result == 0) {
            //重启请求成功后，10秒后刷新一次设备列表，120秒后判定重启超时
            presenter.deviceId = XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber();
            XZBDeviceManager.getInstance().getCurrentDevice().setOnline(true);
            // Both tasks go to the presenter's handler, so unregister cancels them. The deviceId
            // saved above is what onEvent and isDeviceOnline later match against.
            presenter.handler.postDelayed(new DelayedPollTask(this), XzbRebootPresenterImpl.POLL_DELAY_MS);

            presenter.handler.postDelayed(new RebootTimeoutTask(this), XzbRebootPresenterImpl.REBOOT_TIMEOUT_MS);
            success = true;
        } else {
            presenter.view.hideDialog();
            StatHelper.create("重启失败:result=" + result).onEvent();
            // A negative result gets the generic failure text; a positive one gets the message
            // that the firmware version is too low.
            if (result < 0) {
                presenter.showRebootFailure(presenter.resources.getString(R.string.str_rebootfail_dialog_content));
            } else {
                presenter.showRebootFailure("盒子固件版本太低，不支持该功能，请升级下载宝固件");
            }
        }
        // Returns true only for a current token with result 0.
        return success;
    }
}
