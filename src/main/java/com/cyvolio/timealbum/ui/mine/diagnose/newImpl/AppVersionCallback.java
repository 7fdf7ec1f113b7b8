/*
 * Bridges one diagnosis step to the app version check. Whatever the earlier request reports, it
 * updates the status line and starts a CheckAppVersionRequest. That request's callback,
 * AppVersionFinishCallback, ends the run.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckAppVersionRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

/**
 * Both outcomes start the same app version request, with the same callback.
 */
class AppVersionCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    AppVersionCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("正在检测APP版本");
        CheckAppVersionRequest request = new CheckAppVersionRequest();
        // The finishing callback receives this object so that it can reach the presenter's view
        // and handler through it.
        request.setCallback(new AppVersionFinishCallback(this));
        request.start();
    }

    @Override
    public void onFailure(String error) {
        presenter.view.showStatus("正在检测APP版本");
        CheckAppVersionRequest request = new CheckAppVersionRequest();
        request.setCallback(new AppVersionFinishCallback(this));
        request.start();
    }
}
