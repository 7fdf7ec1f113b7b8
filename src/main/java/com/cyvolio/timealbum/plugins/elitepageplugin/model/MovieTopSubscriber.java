/*
 * Subscriber that ElitePageModel.loadMovieTop attaches to the movie-top request. Each emitted item
 * is cast to ElitePageMovieTopResponse, its code is logged, and the code and response are handed
 * to the callback without checking them. A request error logs and calls onFailed, and completion
 * does nothing.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;

import rx.Subscriber;

class MovieTopSubscriber extends Subscriber {
    final ElitePageModel model;
    final MovieTopCallback callback;
    MovieTopSubscriber(ElitePageModel model, MovieTopCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onNext(Object respObj) {
        // An emitted item of any other type throws ClassCastException here.
        ElitePageMovieTopResponse response = (ElitePageMovieTopResponse) respObj;
        handleMovieTopResponse(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        XLLog.d(ElitePageModel.TAG, "loadMovieTop onError....");
        callback.onFailed();
    }

    public void handleMovieTopResponse(ElitePageMovieTopResponse jsonResponse) {
        XLLog.log(ElitePageModel.TAG, "loadMovieTop onNext getCodeValue : " + jsonResponse.getCodeValue());
        callback.onMovieTopLoaded(jsonResponse.getCodeValue(), jsonResponse);
    }

}
