/*
 * Sends a DELETE to the notifications endpoint for the owning MessageClient's consumer and hands
 * the raw response text to an RxJava subscriber. MessageClient passes itself in when it builds its
 * observable, and ResponseMapper then turns the emitted string into an object. Each subscription
 * runs the request again and blocks the subscribing thread. It ends with onNext then onCompleted,
 * or with onError.
 */
package com.cyvolio.timealbum.net.task.message;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;
import rx.Subscriber;

class ClearMessageOnSubscribe implements Observable.OnSubscribe {
    final MessageClient parent;

    ClearMessageOnSubscribe(MessageClient parent) {
        this.parent = parent;
    }

    @Override
    public void call(Object t) {
        // The raw OnSubscribe receives the subscriber as Object, and this cast treats it as one
        // that accepts strings.
        clearMessage((Subscriber<? super String>) t);
    }

    public void clearMessage(Subscriber<? super String> subscriber) {
        try {
            OkHttpClient client = new OkHttpClient();
            String contentType = "application/x-www-form-urlencoded";
            Request request = new Request.Builder()
                    .url(ServerConfig.serverBase + ServerConfig.notificationsPath)
                    .addHeader("Content-Type", contentType)
                    .delete(RequestBody.create(MediaType.parse(contentType), "consumer_id=" + parent.consumerId))
                    .build();

            // execute() is synchronous, so this waits for the server. A non-success HTTP status
            // still returns a Response rather than throwing, and that body is emitted like any
            // other.
            final Response response = client.newCall(request).execute();

            String result = response.body().string();

            XLLog.d("ClearMessage", "response = " + result);
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any failure, from building the request through reading the body, goes to onError
            // instead of escaping call().
            XLLog.d("ClearMessage", "exception = " + e.toString());
            subscriber.onError(e);
        }
    }
}
