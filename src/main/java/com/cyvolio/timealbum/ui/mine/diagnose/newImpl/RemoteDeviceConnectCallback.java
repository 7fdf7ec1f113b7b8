/*
 * Handles the connection check of the current device. On success it shows the disk-check status,
 * records result item 11, refreshes the list and starts checkDisk; on failure it calls
 * onRemoteConnectCurrentDeviceFailed.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class RemoteDeviceConnectCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    RemoteDeviceConnectCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("正在检测硬盘连接");
        presenter.resultItems.add(new DiagnoseResultItem(11, "远程连接当前设备成功", "", 1));
        presenter.refreshResultList();
        presenter.checkDisk();
    }

    @Override
    public void onFailure(String error) {
        presenter.onRemoteConnectCurrentDeviceFailed();
    }
}
