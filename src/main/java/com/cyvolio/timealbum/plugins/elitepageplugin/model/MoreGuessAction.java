package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

/**
 * Action0 that tells the model's listener a load-more has begun.
 */
class MoreGuessAction implements Action0 {
    final ElitePageModel model;

    MoreGuessAction(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void call() {
        model.listener.onLoadMoreStart();
    }
}
