/*
 * Uses the same branching as LanDeviceStep for the query started by BoundDeviceStepPlain: success
 * records item 7 and checks the LAN connection, while failure moves to the remote connection check
 * and records no result item.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LanDeviceStepPlain implements LanRequest.RequestCallback {
    final BoundDeviceStepPlain parent;

    LanDeviceStepPlain(BoundDeviceStepPlain parent) {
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
