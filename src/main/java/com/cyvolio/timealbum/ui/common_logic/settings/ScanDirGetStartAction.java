package com.cyvolio.timealbum.ui.common_logic.settings;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

/**
 * Runs on the main thread when the "scandir" read is subscribed; it only logs the start.
 */
class ScanDirGetStartAction implements Action0 {
    final ScanDirPresenterImpl presenter;
    final ScanDirPresenterImpl.ScanDirCallback callback;

    ScanDirGetStartAction(ScanDirPresenterImpl presenter, ScanDirPresenterImpl.ScanDirCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void call() {
        XLLog.d("ScanDirPresenter", "scandir read start");
    }
}
