/*
 * Handles the bound-device result in a chain reached through a DownloadServerCheckCallback, whose
 * own presenter holds the result list, view and handler. Success records item 6 with status 1 and
 * starts a LAN-device query whose answer goes to LanCheckStep. Failure records item 6 with status
 * 2 and hands off to the presenter's handler.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.os.Message;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.GetLanDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class BindCheckStep implements LanRequest.RequestCallback {
    final DownloadServerCheckCallback presenter;

    BindCheckStep(DownloadServerCheckCallback presenter){
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(Object data) {
        presenter.presenter.resultList.add(new DiagnoseResultItem(6, "账号已经关联设备", "", 1));
        presenter.presenter.refreshResults();
        presenter.presenter.view.onError("正在检测当前设备是否为局域网设备");
        final GetLanDeviceRequest request = new GetLanDeviceRequest();
        request.setCallback(new LanCheckStep(this));
        request.execute();
    }

    @Override
    public void onFailure(String reason) {
        presenter.presenter.view.onError("请检查网络");
        presenter.presenter.resultList.add(new DiagnoseResultItem(6, "账号未关联设备", "", 2));
        presenter.presenter.refreshResults();
        // Posts what 1006 with obj 100007, so the handler, not this class, decides what happens
        // after a failed bound check.
        Message message = presenter.presenter.handler.obtainMessage(1006);
        message.obj = 100007;
        presenter.presenter.handler.sendMessage(message);
    }
}
