/*
 * Describes a GET request for a notification count with no body. The URL is
 * ServerConfig.notificationCounterApi with the account id appended directly, and getObservable
 * wraps the request in an Observable mapped to an Integer.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class RemoteNotifyMsgReqTask extends BaseRequest {

    static final String TAG = RemoteNotifyMsgReqTask.class.getSimpleName();
    private String accountId;
    public Observable<Integer> observable;

    public RemoteNotifyMsgReqTask(String accountId) {
        this.accountId = accountId;
    }

    public Observable<Integer> getObservable() {
        // The chain is built on the first call and reused for later calls on the same task; the
        // searcher and MessageManager create a new task for every query.
        if (observable == null) {
            observable = Observable.create(new RemoteNotifyMsgOnSubscribe(this))
                    .map(new StringToCountFunc(this));
        }

        return observable;
    }
    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder();
        url.append(ServerConfig.notificationCounterApi);
        url.append(accountId);

        XLLog.log(TAG, "notification msg count url-->"+url.toString());
        return url.toString();
    }

    @Override
    public String getBody() {
        return null;
    }
    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * Left empty; the callers shown read results only through getObservable.
     */
    @Override
    public void handleResponse(String body) {

    }

    @Override
    public void handleError(int errorCode, VolleyError error) {

    }
}
