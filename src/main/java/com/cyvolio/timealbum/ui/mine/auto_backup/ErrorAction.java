/*
 * Rx error callback for loading the backup config: reports a null config to the presenter's view
 * and logs the error.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final BackupSettingMainPresenterImpl presenter;

    ErrorAction(BackupSettingMainPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        // With no view attached, nothing is reported and the error is not logged either.
        if (presenter.view != null) {
            presenter.view.onConfigLoaded(null);
            XLLog.logError(BackupSettingMainPresenterImpl.TAG, throwable);
        }
    }
}
