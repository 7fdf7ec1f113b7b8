/*
 * Relays movie-top results from the model callback to the presenter's view: a failed request
 * arrives as null and a finished one as its response.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.MovieTopCallback;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;

/**
 * @Title: MovieTopPresenterCallback
 * @Package com.cyvolio.timealbum.plugins.elitepageplugin.presenter
 */
class MovieTopPresenterCallback implements MovieTopCallback {
    final ElitePagePresenter presenter;

    MovieTopPresenterCallback(ElitePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed() {
        presenter.view.onMovieTopLoaded(null);
    }

    @Override
    public void onMovieTopLoaded(int errorCode, ElitePageMovieTopResponse response) {
        // errorCode is only logged, so the view receives the response even for a non-zero code.
        // presenter.view must already be set, or dereferencing it throws.
        XLLog.c(presenter.TAG, "loadMovieTop onLoadFinish errorCode : " + errorCode);
        presenter.view.onMovieTopLoaded(response);
    }
}
