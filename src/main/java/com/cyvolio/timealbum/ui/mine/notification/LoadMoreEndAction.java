/*
 * Rx Action0 that, when invoked, tells the module's view a load-more request is starting, through
 * onLoadMoreStart.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import rx.functions.Action0;

class LoadMoreEndAction implements Action0 {
    final NotificationMessageModule module;

    LoadMoreEndAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        module.view.onLoadMoreStart();
    }
}
