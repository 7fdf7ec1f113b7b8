/*
 * Builds cold RxJava Observables that read or set the account's nearby-share setting on the device
 * manager. Each public factory forms the URL from ServerConfig.dmDomain and the logged-in user's
 * id, and request wraps it, so nothing is sent until someone subscribes. Each subscription queues
 * a new SettingRequest on NetRequestManager. That task adds the output of appendCtParam(true) to
 * the URL, then hands the raw reply body to the subscriber through onNext and onCompleted, or
 * hands over the VolleyError through onError.
 */
package com.cyvolio.timealbum.net.observable;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Observable;
import rx.Subscriber;

/**
 * The "nearby" share setting of the account, read and set on the device manager (GET
 * getnearbyshare?userid= and setnearbyshare?userid=&nearbyshare=0|1, with the device manager's
 * cookie). Each subscription sends the request and gets the reply's body.
 */
public class NearbySettingsObservable {

    private static final String TAG = NearbySettingsObservable.class.getSimpleName();

    /**
     * The user id is read when this method is called, not at subscription, so an Observable built
     * before an account change still carries the old id.
     */
    public static Observable<String> getQueryObservable() {
        return request(ServerConfig.dmDomain + "/xiazaibao/user/getnearbyshare?userid="
                + LoginHelper.getInstance().getUserInfo().getUserId());
    }

    /**
     * shareOn true ends the URL with &nearbyshare=1, and false ends it with &nearbyshare=0.
     */
    public static Observable<String> getShareSetObservable(boolean shareOn) {
        return request(ServerConfig.dmDomain + "/xiazaibao/user/setnearbyshare?userid="
                + LoginHelper.getInstance().getUserInfo().getUserId() + "&nearbyshare=" + (shareOn ? 1 : 0));
    }

    private static Observable<String> request(final String url) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Each subscriber gets its own task, so subscribing twice sends the request twice.
                NetRequestManager.getInstance().addTask(new SettingRequest(url, subscriber));
            }
        });
    }

    /**
     * Holds the subscriber that the reply or error is routed to; the url field comes from
     * DeviceRequestTask.
     */
    static class SettingRequest extends DeviceRequestTask {
        private final Subscriber<? super String> subscriber;

        SettingRequest(String url, Subscriber<? super String> subscriber) {
            this.url = url;
            this.subscriber = subscriber;
        }

        @Override
        public String getUrl() {
            // The parameter is added on each call without changing the url field, so repeated
            // calls do not stack it.
            String urlStr = url + appendCtParam(true);
            XLLog.d(TAG, "url = " + urlStr);
            return urlStr;
        }

        @Override
        public void handleResponse(String response) {
            subscriber.onNext(response);
            // Exactly one value, then completion, per subscription.
            subscriber.onCompleted();
        }

        @Override
        public void handleError(int errorCode, VolleyError error) {
            // Only the VolleyError reaches the subscriber; errorCode is dropped.
            subscriber.onError(error);
        }
    }
}
