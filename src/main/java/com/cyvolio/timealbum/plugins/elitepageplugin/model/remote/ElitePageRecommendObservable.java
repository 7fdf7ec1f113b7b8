/*
 * Wraps one Volley recommend-list request as an Rx source. On subscribe it queues the request,
 * blocks until Volley answers, and emits the reply once before completing. Only a page-1 reply is
 * stored under ELITE_PAGE_MOVIE_SUGGEST. ElitePageRecommendParser applies the same page-1 rule
 * when it blanks that key on a failure code.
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

class ElitePageRecommendObservable implements Observable.OnSubscribe
{
    // ElitePageRecommendRequest
    final ElitePageRecommendRequest request;
    
    /**
     * 构造方法
     * @param request
     */
    ElitePageRecommendObservable(ElitePageRecommendRequest request) {
        this.request = request;
    }
    
    @Override
    public void call(Object subscriber)
    {
        fetchRecommend((Subscriber<? super String>) subscriber);
    }
    
    /**
     * fetchRecommend
     * @param subscriber
     */
    public void fetchRecommend(Subscriber<? super String> subscriber)
    {
        RequestFuture<String> future = RequestFuture.newFuture();
        // Using the future as both listeners makes get() return the body or throw with the Volley
        // error wrapped inside.
        request.setListener((Response.Listener<String>) future);
        request.setErrorListener(future);
        NetRequestManager.getInstance().addRequest(request);
        try
        {
            String response = future.get();
            // request.page also selects caching below, so pages after the first are emitted
            // without being stored.
            XLLog.d(ElitePageRecommendRequest.TAG, "mPage : " + request.page + " , response = " + response);
            // 记录第一页缓存
            if (request.page == 1L)
                ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_SUGGEST", response);
            // The string is cached before it is emitted, so a page-1 failure reply sits in
            // preferences until the parser clears it.
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
        catch (Exception e)
        {
            // Any failure, including an interrupted wait, goes to onError without touching the
            // cache.
            subscriber.onError(e);
            XLLog.d(ElitePageRecommendRequest.TAG, "getObservable onError : " + (e != null ? e.getLocalizedMessage() : null));
        }
    }
}
