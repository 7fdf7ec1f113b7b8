/*
 * Ends the diagnosis on the local network path. When the LAN check succeeds, it shows a final
 * status, adds result item 10 and posts MSG_FINISH to the presenter's handler; a failure is
 * treated like a failed disk check.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class LanNetworkCheckCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    LanNetworkCheckCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("网络连接异常，硬盘连接正常，局域网设备可用，诊断结束");
        presenter.resultItems.add(new DiagnoseResultItem(10, "硬盘正常，局域网设备可用，诊断结束", "", 1));
        presenter.refreshResultList();
        Message msg = presenter.handler.obtainMessage(DiagnoseConstants.MSG_FINISH);
        presenter.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String error) {
        presenter.onDiskCheckFailed();
    }
}
