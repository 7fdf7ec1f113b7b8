/*
 * GET request for the movie top list at ServerConfig.topMoviesUrl with a limit parameter, Volley's
 * HTTP cache off, a 30 second timeout and no retries. Its observable pairs
 * ElitePageMovieTopObservable with ElitePageMovieTopParser.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class ElitePageMovieTopRequest extends StringRequestTask {

    static final String TAG = ElitePageMovieTopRequest.class.getSimpleName();

    private int limit = 10;

    public ElitePageMovieTopRequest(int limit) {
        super();
        this.limit = limit;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getUrl() {

        StringBuilder buffer = new StringBuilder();
        buffer.append(ServerConfig.topMoviesUrl);
        // Example: limit 10 gives the base URL followed by "?limit=10"; the value is appended with
        // no range check.
        buffer.append("?limit=").append(limit);

        XLLog.d(TAG, "url = " + buffer.toString());

        return buffer.toString();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public <T> Observable<T> asObservable(Class<T> clazz) {
        // Cached after the first call, so later calls share one observable and the first call's
        // class.
        if (observable != null) {
            return observable;
        }
        observable = Observable.create(new
                ElitePageMovieTopObservable(this)).map(new
                ElitePageMovieTopParser(this, clazz));
        return observable;
    }

}
