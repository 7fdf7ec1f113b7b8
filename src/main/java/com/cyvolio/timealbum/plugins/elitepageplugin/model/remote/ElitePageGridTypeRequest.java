/*
 * GET request for grid types at ServerConfig.genresUrl, with Volley's HTTP cache off, a 30 second
 * timeout and no retries. asObservable wires it to ElitePageGridTypeObservable and
 * ElitePageGridTypeParser.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

import rx.Observable;

public class ElitePageGridTypeRequest extends StringRequestTask {

    static final String TAG = ElitePageGridTypeRequest.class.getSimpleName();
    public ElitePageGridTypeRequest() {
        super();
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getUrl() {

        StringBuilder buffer = new StringBuilder();
        // No query parameters are added, so the URL is the configured base as it stands.
        buffer.append(ServerConfig.genresUrl);

        XLLog.d(TAG, "url = " + buffer.toString());

        return buffer.toString();
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public <T> Observable<T> asObservable(Class<T> clazz) {
        // Built once and reused, so the class passed on the first call fixes the parser for every
        // later caller.
        if (observable != null) {
            return observable;
        }
        observable = Observable.create(new
                ElitePageGridTypeObservable(this)).map(new
                ElitePageGridTypeParser(this, clazz));
        return observable;
    }

}
