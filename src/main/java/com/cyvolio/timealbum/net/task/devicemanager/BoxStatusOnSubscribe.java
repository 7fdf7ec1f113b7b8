/*
 * Wraps a QueryBoxStatusRequestTask as an Observable source. On subscribe it sets listeners that
 * forward the body and then completion, or forward the VolleyError, and queues the task.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the box status query when subscribed to, and hands its body (or its failure) on.
 */
class BoxStatusOnSubscribe implements Observable.OnSubscribe<String> {

    final QueryBoxStatusRequestTask task;

    BoxStatusOnSubscribe(QueryBoxStatusRequestTask task) {
        this.task = task;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        // Set before addRequest, so the listeners are ready before the queue can answer.
        task.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        });
        task.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                subscriber.onError(error);
            }
        });
        // The same task instance is queued on each subscription and carries the newest
        // subscriber's listeners.
        NetRequestManager.getInstance().addRequest(task);
    }
}
