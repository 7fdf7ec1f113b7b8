/*
 * Queries a device's SD card state through its dlna endpoint with fname=dlna and opt=getsdinfo.
 * The callback constructor attaches listeners that report to a DeviceCallback with a request tag.
 * The device-only constructor attaches none and is used by querySdCardStatus, which parses the
 * JSON reply into an XLSdCardResponse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLSdCardResponse;

import rx.Observable;

/**
 * 查询SD卡状态
 */

public class QuerySdCardStatus extends DevGetRequest {

    static final String TAG = QuerySdCardStatus.class.getSimpleName();

    public QuerySdCardStatus(XLDevice dev, DeviceCallback onResult,
            int deviceRequestTag) {
        super(dev, null, null, null);
        super.setListener(new QuerySdCardStatusResponseListener(this,onResult, deviceRequestTag));
        super.setErrorListener(new QuerySdCardStatusErrorListener(this,onResult, deviceRequestTag));
    }

    /**
     * Leaves listeners unset, so results are read through the Observable returned by
     * querySdCardStatus.
     */
    public QuerySdCardStatus(XLDevice dev) {
        super(dev, null, null, null);
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        url.append("fname=dlna");
        url.append("&opt=getsdinfo");
        return url.toString();
    }

    /**
     * No schedulers are applied here, unlike the log requests, so the caller decides which threads
     * run and observe it.
     */
    public static Observable<XLSdCardResponse> querySdCardStatus(XLDevice dev) {
        return new QuerySdCardStatus(dev)
                .getJsonResponseObservable(XLSdCardResponse.class);
    }

}
