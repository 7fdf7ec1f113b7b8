/*
 * Runs on subscription to markAllRead and tells the view to show its read-all loading state.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import rx.functions.Action0;

class ReadAllStartAction implements Action0 {
    final NotifyMessageModule module;

    ReadAllStartAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call() {
        module.view.showReadAllLoading();
    }
}
