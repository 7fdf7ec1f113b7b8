/*
 * Handles the network check. Success shows progress, records result item 3 and asks the presenter
 * to check the download server connection; failure calls onNetworkCheckFailed. Neither path reads
 * the result or the error text.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class NetworkConnectedCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    NetworkConnectedCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("网络连接成功，正在连接下载宝服务器");
        presenter.resultItems.add(new DiagnoseResultItem(3, "网络连接成功", "", 1));
        presenter.refreshResultList();
        presenter.checkConnectXZBServer();
    }

    @Override
    public void onFailure(String error) {
        presenter.onNetworkCheckFailed();
    }
}
