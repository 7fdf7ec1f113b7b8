/*
 * Used as a mapping step on a backup-file response. When the return code is zero it converts the
 * response's entries into file objects for the current device. In every case it passes the same
 * response object on.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;

import rx.functions.Func1;

class ResponseConverter implements Func1<DevGetBackupFilesResponse, DevGetBackupFilesResponse> {

    final BackupDevContentPresenterImpl presenter;

     ResponseConverter(BackupDevContentPresenterImpl backupDevContentPresenter) {
        this.presenter = backupDevContentPresenter;
    }

    @Override
    public DevGetBackupFilesResponse call(DevGetBackupFilesResponse devGetBackupFilesResponse) {
        return convertFiles(devGetBackupFilesResponse);
    }

    public DevGetBackupFilesResponse convertFiles(final DevGetBackupFilesResponse resp) {
        XLLog.d(presenter.TAG, "到这了 1");
        // Error responses pass through unconverted, so their file list is never built.
        // BackupFilesLoadAction checks the code before reading any files.
        if (resp.getRtn() == 0) {
            resp.convertToXLFile(XZBDeviceManager.getInstance().getCurrentDevice());
            return resp;
        }

        return resp;
    }
}
