/*
 * Follows the same flow as BoundDeviceStep but posts no progress text before the LAN query.
 * Success records item 6 as passed and asks for the LAN device with LanDeviceStepPlain as
 * callback; failure defers to handleDeviceNotBound.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.GetLanDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class BoundDeviceStepPlain implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    BoundDeviceStepPlain(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.resultList.add(new DiagnoseResultItem(6, "账号已经关联设备", "", 1));
        presenter.refreshResults();
        final GetLanDeviceRequest request = new GetLanDeviceRequest();
        request.setCallback(new LanDeviceStepPlain(this));
        request.execute();
    }

    @Override
    public void onFailure(String reason) {
        presenter.handleDeviceNotBound();
    }
}
