/*
 * Sends a box reset synchronously inside an Observable source. The task's method, address, headers
 * and body go into a RemoteJsonRequest whose listeners are a RequestFuture. The thread blocks on
 * the future, then emits the body and completes.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the reset request when subscribed to and waits for its body, so it must run on a
 * background scheduler.
 */
class ResetDeviceOnSubscribe implements Observable.OnSubscribe<String> {

    final ResetDeviceRequestTask task;

    ResetDeviceOnSubscribe(ResetDeviceRequestTask task) {
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            RequestFuture<String> future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(), task.getUrl(),
                    task.getHeaders(), task.getBody(), future, future);
            // With caching off, each reset goes to the server.
            request.setShouldCache(false);
            NetRequestManager.getInstance().addRequest(request);
            // Blocks until Volley answers; a failure or an interruption is caught below and ends
            // the stream through onError instead of being thrown.
            String response = future.get();
            XLLog.d(ResetDeviceRequestTask.TAG, "reset response = " + response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
