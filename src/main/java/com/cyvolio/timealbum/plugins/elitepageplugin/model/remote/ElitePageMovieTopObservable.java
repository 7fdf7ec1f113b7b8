/*
 * Wraps one Volley movie-top request as an Rx source. On subscribe it queues the request and
 * blocks the subscribing thread until Volley answers. It then stores the raw reply under
 * ELITE_PAGE_MOVIE_TOP and emits it once before completing. ElitePageMovieTopParser parses that
 * string and blanks the key on a non-zero code; ElitePageFragment.loadLocalData reads the key
 * back.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;

import rx.Observable;
import rx.Subscriber;

class ElitePageMovieTopObservable implements Observable.OnSubscribe
{
    // ElitePageMovieTopRequest
    final ElitePageMovieTopRequest request;
    
    /**
     * 构造方法
     * @param request
     */
    ElitePageMovieTopObservable(ElitePageMovieTopRequest request) {
        this.request = request;
    }
    
    @Override
    public void call(Object subscriber)
    {
        fetchMovieTop((Subscriber<? super String>) subscriber);
    }
    
    /**
     * fetchMovieTop
     * @param subscriber
     */
    public void fetchMovieTop(Subscriber<? super String> subscriber)
    {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future is both the success and the error listener, so get() either yields the body
        // or throws with the Volley error wrapped inside.
        request.setListener((Response.Listener<String>) future);
        request.setErrorListener(future);
        NetRequestManager.getInstance().addRequest(request);
        try
        {
            String response = future.get();
            XLLog.d(ElitePageMovieTopRequest.TAG, "response = " + response);
            // The reply is saved before parsing, so a reply with a failure code stays cached until
            // the parser clears it.
            ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_TOP", response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
        catch (Exception e)
        {
            // Failures, including an interrupted wait, reach onError and nothing is cached.
            subscriber.onError(e);
            XLLog.d(ElitePageMovieTopRequest.TAG, "getObservable onError : " + (e != null ? e.getLocalizedMessage() : null));
        }
    }
}
