/*
 * Rx Action0 that, when invoked, tells the module's view the request has ended, by calling
 * onRequestEnd.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import rx.functions.Action0;

class LoadingEndAction implements Action0 {
    final NotificationMessageModule module;

    LoadingEndAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        module.view.onRequestEnd();
    }
}
