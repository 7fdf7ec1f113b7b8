/*
 * Receives the device's reply to a file-attribute change and reports it to the presenter's view as
 * a toast plus onConvertResult. Success and the requested private flag are passed on only when the
 * return code is zero.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.tools.JsonManager;

class AttrChangeCallback extends DeviceCallback {

    final BackupDevContentPresenterImpl presenter;
    final boolean isPrivate;

     AttrChangeCallback(BackupDevContentPresenterImpl backupDevContentPresenter, boolean isPrivate) {
        this.presenter = backupDevContentPresenter;
        this.isPrivate = isPrivate;
    }

    @Override
    public boolean onSetFileAttr(int rtn, String message, int total, XLRtnResult[] reulstList) {
        XLLog.d(presenter.TAG,
                "onSetFileAttr :" + rtn + ":" + message + ": reulstList:"
                        + JsonManager.getInstance().getConverter().toJson(reulstList));

        // A negative rtn is treated as a network failure and a positive one as a device-side
        // failure. Both report false for success and for the private flag, but still pass the
        // per-file results.
        if (rtn == 0) {
            presenter.view.showToast("转换成功");
            presenter.view.onConvertResult(true, isPrivate, reulstList);
        } else if (rtn < 0) {
            presenter.view.onConvertResult(false, false, reulstList);
            presenter.view.showToast("网络请求失败");
        } else {
            presenter.view.onConvertResult(false, false, reulstList);
            presenter.view.showToast("转换失败");
        }
        return true;
    }
}
