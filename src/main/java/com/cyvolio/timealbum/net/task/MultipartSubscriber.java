/*
 * Runs a MultipartRequest synchronously for each subscriber. It replaces the request's listeners
 * with a RequestFuture, queues the request and blocks until a result arrives. It then emits the
 * response once and completes, or passes any failure to onError.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class MultipartSubscriber implements Observable.OnSubscribe {
    final MultipartRequest request;

    MultipartSubscriber(MultipartRequest request) {
        this.request = request;
    }

    @Override
    public void call(Object o) {
        executeRequest((Subscriber) o);
    }

    public void executeRequest(Subscriber<? super String> subscriber) {
        RequestFuture<String> f = RequestFuture.newFuture();
        // Both listeners are overwritten, so callbacks given to the constructor no longer receive
        // results.
        request.setListener(f);
        request.setErrorListener(f);
        NetRequestManager.getInstance().addRequest(request);
        try {
            // Blocks the subscribing thread, with no timeout of its own, until Volley calls the
            // future's listener methods. A VolleyError arrives wrapped in ExecutionException and
            // is caught below.
            String response = f.get();
            XLLog.d(MultipartRequest.TAG, "response = " + response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
