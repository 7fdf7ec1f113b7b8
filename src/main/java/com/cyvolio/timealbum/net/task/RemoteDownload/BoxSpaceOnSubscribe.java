/*
 * Sends the box-space request for a RemoteDownloadBoxSpaceReqTask as the source of an Observable.
 * Each subscription builds a new RemoteJsonRequest from the task's method, URL, headers and body,
 * queues it on NetRequestManager and waits on a RequestFuture. It then emits the body once and
 * completes, or reports the failure through onError.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import rx.Observable;
import rx.Subscriber;

class BoxSpaceOnSubscribe implements Observable.OnSubscribe<String>{

    final RemoteDownloadBoxSpaceReqTask task;

    BoxSpaceOnSubscribe(RemoteDownloadBoxSpaceReqTask task){
        super();
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> t) {
        requestBoxSpace(t);
    }

    /**
     * future.get() blocks the subscribing thread until Volley answers or fails. An
     * ExecutionException wrapping the Volley error, or an interruption, goes to onError and
     * nothing is emitted.
     */
    public void requestBoxSpace(Subscriber<? super String> subscriber){
        try {
            // The one future is both success and error listener, so get() either returns the body
            // or throws.
            RequestFuture<String> future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(),
                    task.getUrl(), task.getHeaders(),
                    task.getBody(), future, future);
            // With caching off, every subscription reaches the server again.
            request.setShouldCache(false);
            XLLog.d(task.TAG,"request start ");
            NetRequestManager.getInstance().addRequest(request);
            String response = future.get();
            XLLog.d(task.TAG,"request response = "+response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            XLLog.d(task.TAG,"request Exception = "+e);
            subscriber.onError(e);
        }
    }

}
