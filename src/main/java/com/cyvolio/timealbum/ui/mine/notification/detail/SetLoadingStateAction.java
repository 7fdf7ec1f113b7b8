/*
 * Rx action that passes its fixed loading flag to the module callback's showLoadingState, which
 * ActivityDetailCallback leaves empty.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import rx.functions.Action0;

class SetLoadingStateAction implements Action0 {
    final NotificationDetailMessageModule module;
    final boolean loading;
    SetLoadingStateAction(NotificationDetailMessageModule module, boolean loading) {
        this.module = module;
        this.loading = loading;
    }
    @Override
    public void call() {
        module.callback.showLoadingState(loading);
    }
}
