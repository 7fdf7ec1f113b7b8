/*
 * Handles a connection result that comes before the remote check. Success records item 8 as passed
 * and calls checkRemoteAfterLanConnected; failure records nothing and calls
 * checkRemoteAfterLanFailed, so both outcomes go on to a remote check.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class RemoteConnectStep implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    RemoteConnectStep(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.resultList.add(new DiagnoseResultItem(8, "连接当前局域网设备成功", "", 1));
        presenter.refreshResults();
        presenter.view.onError("正在检测是否能通过远程连接当前设备");
        presenter.checkRemoteAfterLanConnected();
    }

    @Override
    public void onFailure(String reason) {
        presenter.view.onError("正在检测是否能通过远程连接当前设备");
        presenter.checkRemoteAfterLanFailed();
    }
}
