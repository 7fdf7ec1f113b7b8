/*
 * Continues the diagnosis after the bound-device request. Success records item 6 as passed, shows
 * a progress text and asks whether the device is on the LAN, with LanDeviceStep taking that
 * answer; failure goes to the presenter's handleDeviceNotBound.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.GetLanDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class BoundDeviceStep implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    BoundDeviceStep(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.resultList.add(new DiagnoseResultItem(6, "账号已经关联设备", "", 1));
        presenter.refreshResults();
        presenter.view.onError("正在检测当前设备是否为局域网设备");
        final GetLanDeviceRequest request = new GetLanDeviceRequest();
        request.setCallback(new LanDeviceStep(this));
        request.execute();
    }

    @Override
    public void onFailure(String reason) {
        presenter.handleDeviceNotBound();
    }
}
