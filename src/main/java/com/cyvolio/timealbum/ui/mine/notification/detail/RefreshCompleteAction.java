/*
 * Rx action that tells the module callback a refresh stream has completed; ActivityDetailCallback
 * ignores it.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import rx.functions.Action0;

class RefreshCompleteAction implements Action0 {
    final NotificationDetailMessageModule module;
    RefreshCompleteAction(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void call() {
        module.callback.onRefreshComplete();
    }
}
