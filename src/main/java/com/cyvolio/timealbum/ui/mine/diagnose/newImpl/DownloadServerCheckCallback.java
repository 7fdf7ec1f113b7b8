/*
 * Reacts to a network check. On success it records the network result, shows progress and starts
 * the download server connection check, whose outcome DownloadServerResultCallback forwards to the
 * presenter. On failure it skips that check and runs the has-device check, with BindCheckStep as
 * its callback.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckConnectXZBServerRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckHasDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class DownloadServerCheckCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    DownloadServerCheckCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("网络连接成功，正在连接下载宝服务器");
        presenter.resultItems.add(new DiagnoseResultItem(3, "网络连接成功", "", 1));
        presenter.refreshResultList();
        CheckConnectXZBServerRequest request = new CheckConnectXZBServerRequest();
        // The result callback reaches the presenter through this object's field.
        request.setCallback(new DownloadServerResultCallback(this));
        request.start();
    }

    @Override
    public void onFailure(String error) {
        CheckHasDeviceRequest request = new CheckHasDeviceRequest();
        request.setCallback(new BindCheckStep(this));
        request.start();
    }
}
