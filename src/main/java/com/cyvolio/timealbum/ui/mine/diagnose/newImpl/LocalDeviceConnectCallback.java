/*
 * Handles a device connection result. Success records result item 11 with state 1, refreshes the
 * list and starts the disk check; failure is passed to onRemoteConnectDeviceFailed. The result
 * data is not read.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LocalDeviceConnectCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    LocalDeviceConnectCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.resultItems.add(new DiagnoseResultItem(11, "远程连接设备成功", "", 1));
        presenter.refreshResultList();
        presenter.view.showStatus("正在检测硬盘连接");
        presenter.checkDisk();
    }

    @Override
    public void onFailure(String error) {
        presenter.onRemoteConnectDeviceFailed();
    }
}
