/*
 * Subscribe-time hook given to doOnSubscribe in loadMovieTop, whose call performs no work at all.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import rx.functions.Action0;

class PlaceholderAction implements Action0 {
    final ElitePageModel model;

    PlaceholderAction(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void call() {

    }
}
