/*
 * Turns a trigger value into an Observable that fetches one account's device list. A new
 * QueryDeviceListRequestTask supplies the method, address, headers and body to a RemoteJsonRequest
 * backed by a Volley RequestFuture. The subscribing thread waits on the future, then
 * DeviceListParseFunc parses the body.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Asks the device manager for the boxes of an account, waiting for the reply on the subscribing
 * thread, and reads it.
 */
class DeviceListRequestFunc implements Func1<Boolean, Observable<QueryDeviceListResponse>> {

    final String userId;

    DeviceListRequestFunc(String userId) {
        this.userId = userId;
    }

    @Override
    public Observable<QueryDeviceListResponse> call(Boolean start) {
        // A fresh task per call, so each trigger sends its own request.
        final QueryDeviceListRequestTask task = new QueryDeviceListRequestTask(userId);
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    RequestFuture<String> future = RequestFuture.newFuture();
                    RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(), task.getUrl(),
                            task.getHeaders(), task.getBody(), future, future);
                    // With caching off, each call reaches the server rather than a stored reply.
                    request.setShouldCache(false);
                    NetRequestManager.getInstance().addRequest(request);
                    // future.get() blocks until Volley answers, so this must not subscribe on the
                    // main thread; a VolleyError arrives wrapped in an ExecutionException and goes
                    // to onError.
                    subscriber.onNext(future.get());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).map(new DeviceListParseFunc(task));
    }
}
