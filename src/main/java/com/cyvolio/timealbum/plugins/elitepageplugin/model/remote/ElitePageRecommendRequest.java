/*
 * GET request for one page of results at ServerConfig.recommendMoviesUrl, keyed by a user id, with
 * Volley's HTTP cache off, a 30 second timeout and no retries. asObservable ties it to
 * ElitePageRecommendObservable and ElitePageRecommendParser.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class ElitePageRecommendRequest extends StringRequestTask {

    static final String TAG = ElitePageRecommendRequest.class.getSimpleName();

    private String userId;
    /**
     * Package-visible, unlike the other parameters, so classes in this package can read or change
     * it.
     */
    long page;
    private int pageSize;

    public ElitePageRecommendRequest(String userId, long page, int pageSize) {
        super();
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getUrl() {

        StringBuilder buffer = new StringBuilder();
        buffer.append(ServerConfig.recommendMoviesUrl);
        // Example: user "u1", page 2 and size 20 give "?user_id=u1&page=2&page_size=20". The id is
        // appended as given, and a null id appears as "null".
        buffer.append("?user_id=").append(userId).append("&page=")
                .append(page).append("&page_size=").append(pageSize);

        XLLog.d(TAG, "url = " + buffer.toString());

        return buffer.toString();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public <T> Observable<T> asObservable(Class<T> clazz) {
        // Reused after the first call, so the first class passed decides the parser.
        if (observable != null) {
            return observable;
        }
        observable = Observable.create(new
                ElitePageRecommendObservable(this)).map(new
                ElitePageRecommendParser(this, clazz));
        return observable;
    }

}
