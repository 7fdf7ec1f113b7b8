/*
 * Sends opt=updateconfig to a device's log endpoint and parses the JSON reply into a
 * DevUpdateLogConfigResponse. fetchLogConfig is the entry point. It builds a new request and
 * returns a stream that does the network work on the io scheduler and delivers on the Android main
 * thread.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateLogConfigResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DevUpdateLogConfigRequest extends DevGetRequest{

    static String TAG = DevUpdateLogConfigRequest.class.getSimpleName();

    public DevUpdateLogConfigRequest(XLDevice reqDev) {
        super(reqDev, null, null, null);
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_LOG, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_LOG, 2));
        url.append("opt=updateconfig");
        // The full URL is logged at debug level each time it is built.
        XLLog.d(TAG, "url=" + url.toString());
        return url.toString();
    }

    /**
     * A new request is created on every call, and nothing is cached between calls. Threading is
     * fixed here, so subscribers receive results on the main thread.
     */
    public static Observable<DevUpdateLogConfigResponse> fetchLogConfig(XLDevice reqDev){
        return new DevUpdateLogConfigRequest(reqDev).getJsonResponseObservable(DevUpdateLogConfigResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
