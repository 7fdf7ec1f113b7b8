/*
 * Handles the disk connection result. Success adds result item 10 with state 1, refreshes the list
 * and goes on to the remote download server check; failure delegates to onDiskCheckFailed.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class HardDiskConnectCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    HardDiskConnectCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.resultItems.add(new DiagnoseResultItem(10, "连接硬盘成功", "", 1));
        presenter.refreshResultList();
        presenter.view.showStatus("正在连接下载服务器");
        presenter.checkRemoteDownloadServer();
    }

    @Override
    public void onFailure(String error) {
        presenter.onDiskCheckFailed();
    }
}
