/*
 * Runs when the reload-everything request is subscribed and tells the view to show its
 * loading-more row state.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import rx.functions.Action0;

class LoadingMoreStartAction implements Action0 {
    final NotifyMessageModule module;

    LoadingMoreStartAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call() {
        module.view.showLoadingMoreItem();
    }
}
