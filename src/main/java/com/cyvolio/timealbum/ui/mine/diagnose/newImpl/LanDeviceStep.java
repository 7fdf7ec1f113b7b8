/*
 * Handles the LAN-device query from BoundDeviceStep: a LAN device gets item 7 recorded as passed
 * and a LAN connection check, while any other answer goes straight to the remote connection check
 * without recording a result item.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LanDeviceStep implements LanRequest.RequestCallback {
    final BoundDeviceStep parent;

    LanDeviceStep(BoundDeviceStep parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        parent.presenter.resultList.add(new DiagnoseResultItem(7, "当前设备是局域网设备", "", 1));
        parent.presenter.refreshResults();
        parent.presenter.view.onError("正在检测是否能连接到当前局域网设备");
        parent.presenter.checkLanConnection();
    }

    @Override
    public void onFailure(String reason) {
        parent.presenter.view.onError("正在检测是否能通过远程连接当前设备");
        parent.presenter.checkRemoteConnection();
    }
}
