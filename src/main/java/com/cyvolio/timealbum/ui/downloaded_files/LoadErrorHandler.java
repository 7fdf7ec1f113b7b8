/*
 * Rx error action for the file-list load: whatever the throwable, it shows a generic load-failure
 * message and hides the loading dialog.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import rx.functions.Action1;

class LoadErrorHandler implements Action1 {
    final DownloadedFilePresenterImpl presenter;

    LoadErrorHandler(DownloadedFilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        presenter.view.showMessage("加载失败");
        presenter.view.hideDialog();
    }
}
