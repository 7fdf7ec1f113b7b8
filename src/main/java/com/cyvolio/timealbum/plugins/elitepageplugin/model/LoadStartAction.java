package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

/**
 * Action0 that tells the model's listener a load has begun.
 */
class LoadStartAction implements Action0 {
    final ElitePageModel model;

    LoadStartAction(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void call() {
        model.listener.onLoadStart();
    }
}
