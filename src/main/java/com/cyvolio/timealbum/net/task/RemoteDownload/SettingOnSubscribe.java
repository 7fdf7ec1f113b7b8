/*
 * Sends the setting request for a RemoteDownloadSettingReqTask as the source of an Observable.
 * Each subscription builds a new uncached RemoteJsonRequest from the task's method, URL, headers
 * and body, queues it on NetRequestManager and blocks on a RequestFuture. It then emits the body
 * once and completes, or reports the failure.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.RemoteJsonRequest;

import rx.Observable;
import rx.Subscriber;

class SettingOnSubscribe implements Observable.OnSubscribe<String>{

    final RemoteDownloadSettingReqTask task;


    SettingOnSubscribe(RemoteDownloadSettingReqTask task){
        super();
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> t) {
        requestSetting(t);
    }

    public void requestSetting(Subscriber<? super String> subscriber){
        try {
            // The one future listens for both success and error, so get() returns the body or
            // throws.
            RequestFuture<String> future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(),
                    task.getUrl(),task.getHeaders(), task.getBody(),future,future);
            request.setShouldCache(false);
            XLLog.d(task.TAG,"request start ");
            NetRequestManager.getInstance().addRequest(request);
            // Blocks the subscribing thread. An ExecutionException or an interruption is logged
            // and passed to onError with no emission.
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
