/*
 * Sets the log priority of a device's default log package through the log endpoint and parses the
 * JSON reply into a DevUpdateLogToLevelResponse. setLogLevel builds the request for the given
 * priority and returns a stream that runs on the io scheduler and emits on the Android main
 * thread.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateLogToLevelResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevUpdateLogToLevelRequest extends DevGetRequest{

    static String TAG = DevUpdateLogToLevelRequest.class.getSimpleName();

    /**
     * The "w" default is always replaced by the constructor argument. A null priority becomes the
     * text "null" in the URL.
     */
    private String priority = "w";

    public DevUpdateLogToLevelRequest(XLDevice reqDev, String priority) {
        super(reqDev, null, null, null);
        this.priority = priority;
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_LOG, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_LOG, 2));
        // package=default and timeout=600 are fixed, and only priority varies; for example, "d"
        // yields "&priority=d&timeout=600".
        url.append("&opt=setpriority&package=default&priority=").append(priority).append("&timeout=600");
        XLLog.d(TAG, "url=" + url.toString());
        return url.toString();
    }

    /**
     * Each call builds a new request with its own priority, and no state is shared between calls.
     */
    public static Observable<DevUpdateLogToLevelResponse> setLogLevel(XLDevice reqDev, String priority){
        return new DevUpdateLogToLevelRequest(reqDev, priority).getJsonResponseObservable(DevUpdateLogToLevelResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
