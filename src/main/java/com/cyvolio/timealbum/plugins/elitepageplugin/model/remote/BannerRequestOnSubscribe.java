/*
 * Performs the banner request synchronously for each subscriber. It routes the Volley result into
 * a future, blocks until that result arrives, caches the raw body under KEY_BANNERS, then emits it
 * and completes, or passes the error on.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;

import rx.Observable;
import rx.Subscriber;

class BannerRequestOnSubscribe implements Observable.OnSubscribe {
    final ElitePageBannerRequest request;

    BannerRequestOnSubscribe(ElitePageBannerRequest request) {
        this.request = request;
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        fetchBanners(subscriber);
    }

    public void fetchBanners(Subscriber<? super String> subscriber) {
        // Locking on the request serializes subscriptions, because each one rebinds the same
        // request's listeners.
        synchronized (request) {
        RequestFuture<String> future = RequestFuture.newFuture();
        request.setListener(future);
        request.setErrorListener(future);
        NetRequestManager.getInstance().addRequest(request);
        try {
            // Blocks the subscribing thread until Volley delivers a response or an error.
            String response = future.get();
            XLLog.d(ElitePageBannerRequest.TAG, "response = " + response);
            // The body is cached before parsing, and BannerResponseMapper clears it if the server
            // code is nonzero.
            ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), ElitePagePreferencesHelper.KEY_BANNERS, response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception t) {
            subscriber.onError(t);
            XLLog.d(ElitePageBannerRequest.TAG, "getObservable onError : " + (t != null ? t.getLocalizedMessage() : null));
        }
        }
    }
}
