/*
 * Executes a StringRequestTask synchronously for each subscriber. Its listeners are replaced by a
 * RequestFuture, the task is queued with NetRequestManager, and the thread blocks until the future
 * yields the body. That body is emitted before onCompleted, and any exception from the wait goes
 * to onError instead.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class StringSubscriber implements Observable.OnSubscribe {
    final StringRequestTask task;

    StringSubscriber(StringRequestTask task) {
        this.task = task;
    }

    @Override
    public void call(Object o) {
        executeRequest((Subscriber) o);
    }

    public void executeRequest(Subscriber<? super String> subscriber) {
        RequestFuture<String> f = RequestFuture.newFuture();
        // Listeners given at construction are overwritten, so they stop receiving results.
        task.setListener(f);
        task.setErrorListener(f);
        NetRequestManager.getInstance().addRequest(task);
        try {
            // An interruption, or a VolleyError wrapped in ExecutionException, both end up in the
            // catch below.
            String response = f.get();
            XLLog.d(StringRequestTask.TAG, "response = " + response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
