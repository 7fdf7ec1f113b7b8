/*
 * Subscribe-time hook for reloadGuess that tells the model's listener a refresh has started, on
 * the main thread.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

class ReloadGuessAction implements Action0 {
    final ElitePageModel model;
    ReloadGuessAction(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void call() {
        model.listener.onRefreshStart();
    }
}
