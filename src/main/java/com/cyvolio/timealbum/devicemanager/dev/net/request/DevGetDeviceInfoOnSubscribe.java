/*
 * Observable source that sends the device-info request on the subscribing thread and blocks until
 * Volley answers. It then emits the body once and completes, or forwards any failure as onError.
 * Any listeners set earlier on the request are replaced by a RequestFuture, so only the subscriber
 * hears the outcome.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class DevGetDeviceInfoOnSubscribe implements Observable.OnSubscribe<String>{

    final DevGetDeviceInfoRequest request;

    DevGetDeviceInfoOnSubscribe(DevGetDeviceInfoRequest request) {
        this.request = request;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            RequestFuture<String> future = RequestFuture.newFuture();
            request.setListener(future);
            request.setErrorListener(future);
            // Retry is turned off so the first failure reaches the future at once instead of
            // re-queueing the request.
            request.setShouldRetry(false);
            NetRequestManager.getInstance().addRequest(request);
            XLLog.d(DevGetDeviceInfoRequest.TAG, "orgObservable start request");

            String s = future.get();
            XLLog.d(DevGetDeviceInfoRequest.TAG, "orgObservable request response = " + s);
            subscriber.onNext(s);
            subscriber.onCompleted();

        } catch (Exception e) {
            XLLog.d(DevGetDeviceInfoRequest.TAG, "orgObservable onError = " + e.toString());
            subscriber.onError(e);
        }

    }

}
