/*
 * Runs when a load-more request is subscribed and tells the module's view to show its loading-more
 * state.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import rx.functions.Action0;

class LoadMoreStartAction implements Action0 {
    final NotifyMessageModule module;

    LoadMoreStartAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call() {
        module.view.showLoadingMore();
    }
}
