/*
 * Receives the result of the devices-only refresh started by
 * BackupDevListPresenterImpl.refreshData and passes it to the view's onDevicesResponse, which ends
 * the refresh indicator and redraws the list.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;

import rx.functions.Action1;

class DevicesSuccessAction implements Action1 {
    final BackupDevListPresenterImpl presenter;
    DevicesSuccessAction(BackupDevListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        onDevicesSuccess((DevGetBackupDevsResponse) o);
    }

    public void onDevicesSuccess(DevGetBackupDevsResponse devgetbackdevrsp) {
        presenter.view.onDevicesResponse(devgetbackdevrsp);
    }
}
