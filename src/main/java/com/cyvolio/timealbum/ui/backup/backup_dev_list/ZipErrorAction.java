/*
 * Handles failure of either request in the initial load by passing the error to the view's
 * onLoadError, which hides the wait dialog and the device list.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ZipErrorAction implements Action1 {
    final BackupDevListPresenterImpl presenter;
    ZipErrorAction(BackupDevListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        reportInitFailure((Throwable) o);
    }

    public void reportInitFailure(Throwable e) {
        XLLog.d(BackupDevListPresenterImpl.TAG, "Throwable onInitFail , zip success");
        presenter.view.onLoadError(e);
    }
}
