/*
 * Sends the unbind request for a RemoteDownloadUnBindReqTask as the source of its cached
 * Observable. Each subscription builds a new uncached RemoteJsonRequest from the task, queues it,
 * waits on a RequestFuture, and emits the raw body once for UnBindResultMapper, or passes the
 * failure to onError.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import rx.Observable;
import rx.Subscriber;

class UnBindOnSubscribe implements Observable.OnSubscribe<String>{

    final RemoteDownloadUnBindReqTask task;

    UnBindOnSubscribe(RemoteDownloadUnBindReqTask task){
        super();
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> t) {
        requestUnBind(t);
    }

    public void requestUnBind(Subscriber<? super String> subscriber){
        try {
            // The future is both success and error listener, so get() either returns the body or
            // throws.
            RequestFuture<String> future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(),
                    task.getUrl(), task.getHeaders(),
                    task.getBody(), future, future);
            request.setShouldCache(false);
            NetRequestManager.getInstance().addRequest(request);
            XLLog.d(task.TAG,"Observable request start");
            // Blocks the subscribing thread. Any exception goes to onError and nothing is emitted.
            String response = future.get();
            XLLog.d(task.TAG,"Observable request response = "+response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

}
