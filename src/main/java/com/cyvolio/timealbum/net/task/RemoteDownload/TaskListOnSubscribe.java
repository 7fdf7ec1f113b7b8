/*
 * Fetches the task list for a RemoteDownloadListReqTask as an Observable source. Each subscription
 * sends a new uncached RemoteJsonRequest built from the task, waits on a RequestFuture, and emits
 * the body once before completing, or forwards any failure to onError.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import rx.Observable;
import rx.Subscriber;

class TaskListOnSubscribe implements Observable.OnSubscribe<String>{

    final RemoteDownloadListReqTask task;

    TaskListOnSubscribe(RemoteDownloadListReqTask task){
        super();
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> t) {
        requestTaskList(t);
    }

    public void requestTaskList(Subscriber<? super String> subscriber){
        try {
            // Serves as both listener and error listener, so get() ends either with the body or
            // with an exception.
            RequestFuture<String> future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(),
                    task.getUrl(),task.getHeaders(),
                    task.getBody(),future,future);
            request.setShouldCache(false);
            NetRequestManager.getInstance().addRequest(request);
            // Blocks the subscribing thread until Volley finishes. Nothing is emitted if it
            // throws.
            String response = future.get();
            XLLog.d(task.TAG,"response = "+response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

}
