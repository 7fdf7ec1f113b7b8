/*
 * Runs one shared GetMemberInfoRequest synchronously for an Observable. It points the request's
 * listeners at a new future, queues the request, waits for the reply, and emits the body once
 * before completing, or sends any failure to onError.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class GetMemberInfoOnSubscribe implements Observable.OnSubscribe<String>{

    final GetMemberInfoRequest request;
    GetMemberInfoOnSubscribe(GetMemberInfoRequest request){
        super();
        this.request = request;
    }

    @Override
    public void call(Subscriber<? super String> t) {
        requestMemberInfo(t);
    }

    public void requestMemberInfo(Subscriber<? super String> subscriber){
        try {
            RequestFuture<String> future = RequestFuture.newFuture();
            String response;
            // The lock stops two subscriptions from swapping listeners on the same request object
            // while one is still waiting. Because get() runs inside the lock, concurrent
            // subscribers take turns.
            synchronized (request) {
                request.setResponseListener( future);
                request.setErrorListener( future);
                NetRequestManager.getInstance().addRequest(request);
                XLLog.d(GetMemberInfoRequest.TAG,"send request");
                response = future.get();
            }
            XLLog.d(GetMemberInfoRequest.TAG,"onresponse = "+response);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

}
