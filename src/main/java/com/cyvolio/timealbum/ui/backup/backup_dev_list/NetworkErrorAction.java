/*
 * Handles a failed devices-only refresh by showing a network failure message through the view; the
 * error itself is neither logged nor inspected.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import rx.functions.Action1;

class NetworkErrorAction implements Action1 {
    final BackupDevListPresenterImpl presenter;
    NetworkErrorAction(BackupDevListPresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void call(Object o) {
        onNetworkError((Throwable) o);
    }

    public void onNetworkError(Throwable throwable) {
        presenter.view.showMessage("网络请求失败");
    }
}
