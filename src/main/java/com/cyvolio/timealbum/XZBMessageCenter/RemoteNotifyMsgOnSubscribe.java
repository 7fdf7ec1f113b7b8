/*
 * Runs one blocking Volley request, described by a RemoteNotifyMsgReqTask, when an RxJava
 * subscriber subscribes. It then emits the response string and completes, or emits the error.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.RemoteJsonRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

import rx.Observable;
import rx.Subscriber;

class RemoteNotifyMsgOnSubscribe implements Observable.OnSubscribe<String> {
    final RemoteNotifyMsgReqTask task;

    RemoteNotifyMsgOnSubscribe(RemoteNotifyMsgReqTask task) {
        this.task = task;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        fetchRemoteNotify(subscriber);
    }

    public void fetchRemoteNotify(Subscriber<? super String> subscriber) {
        try {
            // The same RequestFuture is both the success listener and the error listener. A Volley
            // error therefore comes back from get() as an exception and reaches onError.
            RequestFuture future = RequestFuture.newFuture();
            RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(), task.getUrl(),
                    task.getHeaders(), task.getBody(), future, future);
            // Caching is off, so each subscription asks the server again instead of replaying an
            // earlier response.
            request.setShouldCache(false);
            NetRequestManager.getInstance().addRequest(request);
            // Blocks the subscribing thread until Volley delivers a result or an error.
            String response = (String) future.get();

            XLLog.d(RemoteNotifyMsgReqTask.TAG, "response = " + response);

            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
