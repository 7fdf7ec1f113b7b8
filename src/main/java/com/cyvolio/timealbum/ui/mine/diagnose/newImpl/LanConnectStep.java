/*
 * Handles the LAN connection attempt. Success records item 8 as passed and moves on to the
 * hard-disk check. Failure records item 8 as failed and posts MSG_WIFI_CONNECT_FAIL with
 * CODE_WIFI_FAIL to the presenter's handler, which decides the next step.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LanConnectStep implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    LanConnectStep(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.resultList.add(new DiagnoseResultItem(8, "连接当前设备成功", "", 1));
        presenter.refreshResults();
        presenter.view.onError("正在检测硬盘连接");
        presenter.startHardDiskCheck();
    }

    @Override
    public void onFailure(String reason) {
        presenter.view.onError("WIFI网络下，无法连接局域网设备");
        presenter.resultList.add(new DiagnoseResultItem(8, "无法连接当前设备", "", 2));
        presenter.refreshResults();
        Message message = presenter.handler.obtainMessage(DiagnoseConstants.MSG_WIFI_CONNECT_FAIL);
        message.obj = DiagnoseConstants.CODE_WIFI_FAIL;
        presenter.handler.sendMessage(message);
    }
}
