/*
 * Success and failure take the same branch here: both post the hard-disk progress text and run the
 * presenter's checkHardDisk, so the earlier request's outcome never stops the hard-disk check.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;

class HardDiskStep implements LanRequest.RequestCallback {
    final DiagnoseNewPresenter presenter;

    HardDiskStep(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.view.onError("正在检测硬盘连接");
        presenter.checkHardDisk();
    }

    @Override
    public void onFailure(String reason) {
        presenter.view.onError("正在检测硬盘连接");
        presenter.checkHardDisk();
    }
}
