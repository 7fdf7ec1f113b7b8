/*
 * Rx success callback for saving the partition key: a non-zero rtn shows a message with its code
 * and reports failure, and rtn 0 reports success.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;

import rx.functions.Action1;

class SetKeyValueAction implements Action1 {
    final BackupChoosePartitionPresenterImpl presenter;

    SetKeyValueAction(BackupChoosePartitionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        handleResponse((DevSetKeyValueResponse) o);
    }

    public void handleResponse(DevSetKeyValueResponse devSetKeyValueResponse) {
        if (devSetKeyValueResponse.getRtn() != 0) {
            // Example: rtn 5 shows "网络请求错误:5" before onSaveResult(false), so the message appears
            // as the wait dialog is hidden.
            presenter.view.showMessage("网络请求错误:" + devSetKeyValueResponse.getRtn());
            presenter.view.onSaveResult(false);
        } else {
            presenter.view.onSaveResult(true);
        }
    }
}
