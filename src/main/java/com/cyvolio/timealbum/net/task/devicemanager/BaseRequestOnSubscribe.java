/*
 * Turns a device manager request into an RxJava source. Each subscription installs a success
 * listener and an error listener on the wrapped request, then queues it with NetRequestManager. A
 * reply is emitted once and followed by completion; a VolleyError ends the stream through onError.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a device manager request when subscribed to, and hands its body (or its failure) to the
 * subscriber.
 */
class BaseRequestOnSubscribe implements Observable.OnSubscribe<String> {

    final DeviceManagerBaseRequest request;

    BaseRequestOnSubscribe(DeviceManagerBaseRequest request) {
        this.request = request;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        // The listeners are set before addRequest, so they are in place before the queue can
        // deliver a reply.
        request.setResponseListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                subscriber.onError(error);
            }
        });
        // Every subscription reuses the same request object, so a second subscribe replaces its
        // listeners and queues it again.
        NetRequestManager.getInstance().addRequest(request);
    }
}
