/*
 * Rx Action0 that, when invoked, tells the module's view a request is starting, through
 * onRequestStart.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import rx.functions.Action0;

class LoadingStartAction implements Action0 {
    final NotificationMessageModule module;

    LoadingStartAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        module.view.onRequestStart();
    }
}
