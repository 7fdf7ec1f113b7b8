/*
 * Last step of the diagnosis: on either outcome of the app version check, it shows the same
 * closing status and posts MSG_FINISH to the presenter's handler. It reaches both through the
 * AppVersionCallback that created it.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class AppVersionFinishCallback implements LanRequest.RequestCallback {
    final AppVersionCallback callback;

    AppVersionFinishCallback(AppVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.presenter.view.showStatus("诊断结束，设备正常");
        // obtainMessage returns a pooled Message that is already targeted at this handler.
        Message msg = callback.presenter.handler.obtainMessage(DiagnoseConstants.MSG_FINISH);
        callback.presenter.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String error) {
        callback.presenter.view.showStatus("诊断结束，设备正常");
        Message msg = callback.presenter.handler.obtainMessage(DiagnoseConstants.MSG_FINISH);
        callback.presenter.handler.sendMessage(msg);
    }
}
