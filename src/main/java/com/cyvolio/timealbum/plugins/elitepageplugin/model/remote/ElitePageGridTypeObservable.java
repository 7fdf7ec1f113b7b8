/*
 * Wraps one Volley grid-type request as an Rx source. On subscribe it queues the request and
 * blocks the subscribing thread until Volley answers. It then stores the raw reply string in
 * preferences under ELITE_PAGE_GRID_VIEW_ITEMS and emits it once before completing.
 * ElitePageGridTypeParser turns that string into a response object and blanks the same key when
 * the reply's code is non-zero.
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

class ElitePageGridTypeObservable implements Observable.OnSubscribe
{
    // ElitePageGridTypeRequest
    final ElitePageGridTypeRequest request;
    
    /**
     * 构造方法
     * @param request
     */
    ElitePageGridTypeObservable(ElitePageGridTypeRequest request) {
        this.request = request;
    }
    
    @Override
    public void call(Object subscriber)
    {
        fetchGridTypes((Subscriber<? super String>) subscriber);
    }
    
    /**
     * fetchGridTypes
     * @param subscriber
     */
    public void fetchGridTypes(Subscriber<? super String> subscriber)
    {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The one future serves as both the listener and the error listener, so get() either
        // returns the body or throws with the Volley error wrapped inside.
        request.setListener((Response.Listener<String>) future);
        request.setErrorListener(future);
        NetRequestManager.getInstance().addRequest(request);
        try
        {
            String response = future.get();
            XLLog.d(ElitePageGridTypeRequest.TAG, "response = " + response);
            // The reply is cached before it is emitted or parsed, so a reply with a non-zero code
            // stays stored until the parser blanks it.
            ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_GRID_VIEW_ITEMS", response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
        catch (Exception e)
        {
            // Any failure, including an interrupt while waiting, goes to onError and leaves the
            // cache untouched.
            subscriber.onError(e);
            XLLog.d(ElitePageGridTypeRequest.TAG, "getObservable onError : " + (e != null ? e.getLocalizedMessage() : null));
        }
    }
}
