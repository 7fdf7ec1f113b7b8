/*
 * Turns the device's reply to a delete request into view updates: a toast and onDeleteResult. The
 * per-file results are passed only when the return code is zero.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.tools.JsonManager;

class DeleteFileCallback extends DeviceCallback {

    final BackupDevContentPresenterImpl presenter;

     DeleteFileCallback(BackupDevContentPresenterImpl backupDevContentPresenter) {
        this.presenter = backupDevContentPresenter;
    }

    @Override
    public boolean onDeleteFile(int rtn, String message, int total, XLRtnResult[] reulstList) {
        XLLog.d(presenter.TAG,
                "onDeleteFile :" + rtn + ":" + message + ": reulstList:"
                        + JsonManager.getInstance().getConverter().toJson(reulstList));

        // Negative codes mean a failed network request and positive ones a device-side failure.
        // Both pass null results, so onDeleteResult must accept null whenever success is false.
        if (rtn == 0) {
            presenter.view.showToast("删除成功");
            presenter.view.onDeleteResult(true, reulstList);
        } else if (rtn < 0) {
            presenter.view.onDeleteResult(false, null);
            presenter.view.showToast("网络请求失败");
        } else {
            presenter.view.onDeleteResult(false, null);
            presenter.view.showToast("删除失败");
        }
        return true;
    }
}
