/*
 * Final check, run 120 s after an accepted reboot request. If no event has finished the reboot by
 * then, it decides from the saved device: online means success, anything else means failure. In
 * every case it then marks the reboot as finished and done, so onEvent ignores any later events
 * for this reboot.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class RebootTimeoutTask implements Runnable {
    final RebootCallback callback;

    RebootTimeoutTask(RebootCallback rebootCallback) {
        this.callback = rebootCallback;
    }

    @Override
    public void run() {
        // rebootFinished is true when onEvent already reported success or showRebootFailure
        // already ran, so the outcome is never shown twice.
        if (!callback.presenter.rebootFinished) {
            if (callback.presenter.isDeviceOnline()) {
                callback.presenter.view.hideDialog();
                StatHelper.create("重启成功").onEvent();
                DialogUtil.showTitledDialog(
                        callback.presenter.view.getHostActivity(),
                        callback.presenter.resources.getString(R.string.str_sniffer_feedbackdialogtitle_warmtips)
                        , "重启成功", callback.presenter.resources.getString(R.string.i_know), new TimeoutRebootSuccessDismissListener(this));
                XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
                currentDevice.setOnline(true);
            } else {
                callback.presenter.view.hideDialog();
                StatHelper.create("重启失败:请求错误").onEvent();
                // showRebootFailure also marks the current device offline and sets rebootFinished.
                callback.presenter.showRebootFailure(callback.presenter.resources.getString(R.string.str_rebootfail_dialog_content));
            }
        }
        // These flags are set even when a result was already shown.
        callback.presenter.rebootFinished = true;
        callback.presenter.rebootDone = true;
    }
}
