/*
 * Asks a device for thumbnails grouped by date between two times. setQueryParams clamps and stores
 * the query. buildUrlBase then writes every field into the query string after
 * opt=getthumbnailbydate, and getParams puts the same fields into a params map built once. Replies
 * and failures go to ObtainFileListByDateSgmListener and ObtainFileListByDateSgmErrorListener with
 * the caller's request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class ObtainFileListByDateSgmRequest extends DevGetRequest {
    private static final int DEFAULT_COUNT = 100;
    private long startTime;
    private long endTime;
    private int start;
    private int count;
    private int sortBy;
    private int sortType;
    private long type;

    public ObtainFileListByDateSgmRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
        super(reqDev, null, null, null);
        setListener(new ObtainFileListByDateSgmListener(this, callback, requestId));
        setErrorListener(new ObtainFileListByDateSgmErrorListener(this, callback, requestId));
    }

    /**
     * Must run before the request is sent, because getParams caches its map on first use.
     */
    public void setQueryParams(long startTime, long endTime, int start, int count, int sortBy, int sortType, int groupNumber, long type) {
        this.startTime = startTime;
        this.endTime = endTime;
        // start below 1 becomes 0 and count below 1 becomes 1. For example, start -3 with count 0
        // is sent as start=0 and countfordate=1.
        this.start = start > 0 ? start : 0;
        this.count = count > 0 ? count : 1;
        this.sortBy = sortBy;
        this.sortType = sortType;
        this.type = type;
    }

    @Override
    public String buildUrlBase() {
        StringBuilder builder = new StringBuilder();
        // The prefix comes from getFirstTryUrlPrefix on the first attempt and from
        // getRetryUrlPrefix afterwards, so a retry may reach the device by another route.
        builder.append(isFirstTry() ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
                .append("fname=dlna&opt=getthumbnailbydate");

        builder.append("&starttime=").append(startTime);
        builder.append("&endtime=").append(endTime);
        builder.append("&start=").append(start);
        // count travels as countfordate, the key name the device reads.
        builder.append("&countfordate=").append(count);
        // Here sortBy 0 means time, unlike ObtainDeviceListRequest where 1 does; any other value
        // sends an empty sortby. sortType 1 gives up, and anything else down.
        builder.append("&sortby=").append(sortBy == 0 ? "time" : "");
        builder.append("&sorttype=").append(sortType == 1 ? "up" : "down");
        builder.append("&type=").append(type);
        return builder.toString();
    }

    private Map<String, String> params;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Cached on the first call. A later setQueryParams still changes the URL, which
        // buildUrlBase rebuilds from the fields, but it does not change this map.
        if (params == null) {
            params = new HashMap<String, String>();
            params.put("starttime", String.valueOf(startTime));
            params.put("endtime", String.valueOf(endTime));
            params.put("start", String.valueOf(start));
            params.put("countfordate", String.valueOf(count));
            params.put("sortby", sortBy == 0 ? "time" : "");
            params.put("sorttype", sortType == 1 ? "up" : "down");
            params.put("type", String.valueOf(type));
        }
        return params;
    }
}
