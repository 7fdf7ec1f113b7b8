package com.cyvolio.timealbum.ui.common_logic.settings;

import rx.functions.Action1;

/**
 * A "scandir" write that fails on the way (no answer at all) is reported as a failed set.
 */
class ScanDirSetErrorAction implements Action1<Throwable> {
    final ScanDirPresenterImpl presenter;
    final ScanDirPresenterImpl.ScanDirCallback callback;
    final String path;

    ScanDirSetErrorAction(ScanDirPresenterImpl presenter, ScanDirPresenterImpl.ScanDirCallback callback, String path) {
        this.presenter = presenter;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void call(Throwable throwable) {
        callback.onSetScanDirFailed();
    }
}
