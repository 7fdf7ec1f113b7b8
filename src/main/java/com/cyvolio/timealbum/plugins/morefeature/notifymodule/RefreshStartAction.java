/*
 * Runs on subscription to a refresh request and tells the view to show its refreshing state.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import rx.functions.Action0;

class RefreshStartAction implements Action0 {
    final NotifyMessageModule module;

    RefreshStartAction(NotifyMessageModule module) {
        this.module = module;
    }

    public void call() {
        module.view.showRefreshing();
    }
}
