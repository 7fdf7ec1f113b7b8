/*
 * Subscribe-time hook given to doOnSubscribe in loadBanner, whose call performs no work.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

class NoOpAction implements Action0 {
    final ElitePageModel model;
    NoOpAction (ElitePageModel model) {
        this.model = model;
    }
    @Override
    public void call() {

    }
}
