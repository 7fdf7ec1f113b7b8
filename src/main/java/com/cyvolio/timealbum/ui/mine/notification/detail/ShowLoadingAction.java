/*
 * Rx action that asks the module callback to show loading, which ActivityDetailCallback turns into
 * state 1.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
    final NotificationDetailMessageModule module;
    ShowLoadingAction(NotificationDetailMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        module.callback.showLoading();
    }
}
