/*
 * Carries the device and peer id through RemoteDownloadManger's asynchronous fetch and hands the
 * result to the presenter.
 */
package com.cyvolio.timealbum.ui.common_logic.remote_download;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class RemoteDownloadQueryCallback implements RemoteDownloadManger.ResultCallback{
    final RemoteDownloadPresenter presenter;
    final XLDevice device;
    final String peerId;

    RemoteDownloadQueryCallback(RemoteDownloadPresenter presenter, XLDevice device, String peerId) {
        this.presenter = presenter;
        this.device = device;
        this.peerId = peerId;
    }

    @Override
    public void onResult(int ret) {
        presenter.view.hideDialog();
        // A 0 result sends the presenter to the stored bind status; any other value is used
        // directly as the status bits.
        if(ret == 0){
            presenter.handleQueryResult(device, peerId);
        } else{
            presenter.openAdminPage(ret, device, peerId);
        }
    }
}
