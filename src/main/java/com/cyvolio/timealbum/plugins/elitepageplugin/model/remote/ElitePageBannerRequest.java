/*
 * GET request for banners at ServerConfig.bannerLocationUrl with a location and a count, Volley's
 * HTTP cache off, a 30 second timeout and no retries. asObservable wraps it in an observable that
 * fetches and parses again on each subscription.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class ElitePageBannerRequest extends StringRequestTask {

    static final String TAG = ElitePageBannerRequest.class.getSimpleName();

    private int location = 1;
    private int count = 3;


    public ElitePageBannerRequest(int location, int count) {
        super();
        this.location = location;
        this.count = count;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getUrl() {

        StringBuilder buffer = new StringBuilder();
        buffer.append(ServerConfig.bannerLocationUrl);
        // Example: location 2 and count 5 append "?location=2&count=5" to the base URL.
        buffer.append("?location=").append(location).append("&count=")
                .append(count);

        XLLog.d(TAG, "url = " + buffer.toString());

        return buffer.toString();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public <T> Observable<T> asObservable(Class<T> clazz) {
        // The observable is built once. Later calls return it whatever class they pass, so the
        // first call's class decides the parsing.
        if (observable != null) {
            return observable;
        }
        observable = Observable.create(new BannerRequestOnSubscribe(this)).map
                (new BannerResponseMapper(this, clazz));
        return observable;
    }

}
