/*
 * Rx action that tells the module callback a load-more stream has completed;
 * ActivityDetailCallback does nothing with it.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import rx.functions.Action0;

class LoadMoreCompleteAction implements Action0 {
    final NotificationDetailMessageModule module;
    LoadMoreCompleteAction(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void call() {
        module.callback.onLoadMoreComplete();
    }
}
