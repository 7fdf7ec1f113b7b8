/*
 * Rx action that forwards to the module callback's hideLoading when the stream invokes it.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import rx.functions.Action0;

class HideLoadingAction implements Action0 {
    final NotificationDetailMessageModule module;
    HideLoadingAction(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void call() {
        module.callback.hideLoading();
    }
}
