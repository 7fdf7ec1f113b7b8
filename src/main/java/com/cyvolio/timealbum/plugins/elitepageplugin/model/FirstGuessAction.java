/*
 * Action0 that calls onLoadStart on the model's listener each time it runs, so that listener must
 * be set beforehand.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

class FirstGuessAction implements Action0 {
    final ElitePageModel model;

    FirstGuessAction(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void call() {
        model.listener.onLoadStart();
    }
}
