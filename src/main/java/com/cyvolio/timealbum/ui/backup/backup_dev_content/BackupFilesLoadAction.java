/*
 * Handles one page of backup files for the presenter. On success it adds the page size to
 * loadedCount, then replaces or appends the view's list depending on isRefresh. A page of under 30
 * files, such as 12, triggers onNoMoreFiles.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;

import rx.functions.Action1;

class BackupFilesLoadAction implements Action1<DevGetBackupFilesResponse> {

    final BackupDevContentPresenterImpl presenter;
    final boolean isRefresh;

     BackupFilesLoadAction(BackupDevContentPresenterImpl backupDevContentPresenter, boolean isRefresh) {
        this.presenter = backupDevContentPresenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void call(DevGetBackupFilesResponse resp) {
        handleResponse(resp);
    }

    public void handleResponse(DevGetBackupFilesResponse resp) {

        if (presenter.view != null) {
            if (resp.getRtn() != 0) {
                presenter.view.showToast("请求错误");
                presenter.view.setRefreshing(false);
            } else {
                presenter.loadedCount += resp.getFileCount();

                if (isRefresh) {
                    presenter.view.setFiles(resp.getXLFiles());
                } else {
                    presenter.view.appendFiles(resp.getXLFiles());
                }

                if (resp.getFileCount() < 30) {
                    presenter.onNoMoreFiles();
                }
            }
            // pullState returns to 0 after both success and error, but is left untouched when the
            // view is null.
            presenter.pullState = 0;
        }

    }
}
