/*
 * Handles the LAN-device query started by BindCheckStep and reaches the presenter through that
 * step's DownloadServerCheckCallback. Success records item 7 as passed and starts the LAN
 * connection check. Failure records item 7 as failed and posts MSG_NOT_LAN_DEVICE with
 * CODE_NOT_LAN_DEVICE.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LanCheckStep implements LanRequest.RequestCallback {
    final BindCheckStep parent;

    LanCheckStep(BindCheckStep parent){
        this.parent = parent;
    }
    @Override
    public void onSuccess(Object data) {
        parent.presenter.presenter.view.onError("正在检测是否能连接到当前局域网设备");
        parent.presenter.presenter.resultList.add(new DiagnoseResultItem(7, "当前设备是局域网设备", "", 1));
        parent.presenter.presenter.refreshResults();
        parent.presenter.presenter.startLanConnectCheck();
    }

    @Override
    public void onFailure(String reason) {
        parent.presenter.presenter.view.onError("当前设备不是局域网设备");
        parent.presenter.presenter.resultList.add(new DiagnoseResultItem(7, "当前设备不是局域网设备", "", 2));
        parent.presenter.presenter.refreshResults();
        // The handler takes over from here.
        Message message = parent.presenter.presenter.handler.obtainMessage(DiagnoseConstants.MSG_NOT_LAN_DEVICE);
        message.obj = DiagnoseConstants.CODE_NOT_LAN_DEVICE;
        parent.presenter.presenter.handler.sendMessage(message);
    }
}
