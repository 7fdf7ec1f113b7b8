/*
 * Guards the bound-device check. If the preceding request succeeds, it starts a
 * CheckHasDeviceRequest that reports to DeviceBoundCallback, which reaches the presenter through
 * this object; if it fails, onDeviceCheckPreconditionFailed is called instead.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.CheckHasDeviceRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class HasDeviceCheckCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    HasDeviceCheckCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        CheckHasDeviceRequest request = new CheckHasDeviceRequest();
        request.setCallback(new DeviceBoundCallback(this));
        request.start();
    }

    @Override
    public void onFailure(String error) {
        presenter.onDeviceCheckPreconditionFailed();
    }
}
