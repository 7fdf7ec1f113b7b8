package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

/**
 * Behaves exactly like AppVersionSuccessCallback. Both outcomes show the same status and post
 * message 1008 to the presenter's handler.
 */
class AppVersionFailCallback implements LanRequest.RequestCallback {
    final AppVersionCallback callback;

    AppVersionFailCallback(AppVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.presenter.view.showStatus("诊断结束，设备正常");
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
