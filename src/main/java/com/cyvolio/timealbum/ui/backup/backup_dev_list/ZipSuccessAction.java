/*
 * Runs on the main thread after the initial load's zip function has stored both results, and hands
 * the stored device response and config to the view; the emitted value itself is ignored.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ZipSuccessAction implements Action1<Object> {
    final BackupDevListPresenterImpl presenter;
    ZipSuccessAction(BackupDevListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        presenter.view.onDevicesLoaded(presenter.devicesResponse, presenter.devConfig);
        XLLog.d(BackupDevListPresenterImpl.TAG, "call onInitSuccess , zip success");
    }
}
