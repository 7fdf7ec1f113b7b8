/*
 * Handles the bound-device check. Success records result item 6 with state 1, refreshes the list
 * and moves on to the remote connection check of the current device; failure hands over to
 * onNoDeviceBound.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class DeviceBoundCallback implements LanRequest.RequestCallback {
    final HasDeviceCheckCallback callback;

    DeviceBoundCallback(HasDeviceCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.presenter.resultItems.add(new DiagnoseResultItem(6, "账号已经关联设备", "", 1));
        callback.presenter.refreshResultList();
        callback.presenter.view.showStatus("正在检测是否能通过远程连接当前设备");
        callback.presenter.checkRemoteConnectCurrentDevice();
    }

    @Override
    public void onFailure(String error) {
        callback.presenter.onNoDeviceBound();
    }
}
