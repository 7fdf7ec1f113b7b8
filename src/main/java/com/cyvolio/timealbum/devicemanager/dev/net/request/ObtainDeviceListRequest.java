/*
 * Requests one page of the devices list from a device. The URL is the DLNA prefix plus
 * opt=getdevices. Start, count and the sort options set through setParams travel as request params
 * built in getParams. Replies and failures go to ObtainMobileDevListListener and
 * ObtainMobileDevListErrorListener with the caller's request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class ObtainDeviceListRequest extends DevGetRequest {
    private int start;
    private int count;
    private int sortBy;
    private int sortType;
    /**
     * Page size sent when the caller gives a count of 0 or less.
     */
    private final int defaultCount = 20;

    public ObtainDeviceListRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
        super(reqDev, null, null, null);
        setListener(new ObtainMobileDevListListener(this, callback, requestId));
        setErrorListener(new ObtainMobileDevListErrorListener(this, callback, requestId));
    }

    /**
     * Must be called before getParams first runs, because the params map is cached after that and
     * later calls here change nothing that is sent.
     */
    public void setParams(int start, int count, int sortBy, int sortType) {
        this.start = start;
        this.count = count;
        this.sortBy = sortBy;
        this.sortType = sortType;
    }

    Map<String, String> params;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built once and reused, so every try of this request sends the same values.
        if (params == null) {
            params = new HashMap<String, String>();
            // A negative start becomes 0, and a count of 0 or less becomes 20. For example,
            // setParams(-5, 0, 1, 0) sends start=0, count=20, sortby=time, sorttype=down.
            params.put("start", String.valueOf(start >= 0 ? start : 0));
            params.put("count", String.valueOf(count > 0 ? count : defaultCount));
            // Only sortBy 1 sends time; any other value sends an empty sortby. Only sortType 1
            // sends up; anything else sends down.
            params.put("sortby", sortBy == 1 ? "time" : "");
            params.put("sorttype", sortType == 1 ? "up" : "down");
        }
        return params;
    }

    @Override
    public String buildUrlBase() {
        StringBuilder sb = new StringBuilder();
        sb.append(isFirstTry() ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2) : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2));
        // The DLNA prefix already ends where the query begins, so opt=getdevices is appended
        // directly with no separator.
        sb.append("fname=dlna&opt=getdevices");
        return sb.toString();
    }

}
