/*
 * Ignores the Throwable it is handed: it is neither logged nor passed on, so the callback learns
 * only that the read failed, not why.
 */
package com.cyvolio.timealbum.ui.common_logic.settings;

import rx.functions.Action1;

/**
 * A failed "scandir" read is reported as a failed query.
 */
class ScanDirGetErrorAction implements Action1<Throwable> {
    final ScanDirPresenterImpl presenter;
    final ScanDirPresenterImpl.ScanDirCallback callback;

    ScanDirGetErrorAction(ScanDirPresenterImpl presenter, ScanDirPresenterImpl.ScanDirCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        callback.onQueryFailed();
    }
}
