/*
 * Moves the diagnosis on to the firmware check whether or not the previous request succeeded: both
 * outcomes show the same status and call checkRomVersion, ignoring the result and the error.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class FirmwareVersionCallback implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    FirmwareVersionCallback(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        presenter.view.showStatus("正在检测固件版本");
        presenter.checkRomVersion();
    }

    @Override
    public void onFailure(String error) {
        presenter.view.showStatus("正在检测固件版本");
        presenter.checkRomVersion();
    }
}
