/*
 * Requests the files taken between two times from a device. The URL is only the DLNA prefix plus
 * opt=get. The query itself travels in a params map that getParams builds once from the values
 * setQueryParams stored. Replies and failures go to ObtainFileListByTimeSgmListener and
 * ObtainFileListByTimeSgmErrorListener with the caller's request id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class ObtainFileListByTimeSgmRequest extends DevGetRequest {
    /**
     * Page size sent when count is 0 or less.
     */
    private static final int DEFAULT_COUNT = 100;
    private long startTime;
    private long endTime;
    private int start;
    private int count;
    private int sortBy;
    private boolean descending;
    private int tagId;
    private long type;

    public ObtainFileListByTimeSgmRequest(XLDevice reqDev, DeviceCallback callback, int requestId) {
        super(reqDev, null, null, null);
        setListener(new ObtainFileListByTimeSgmListener(this, callback, requestId));
        setErrorListener(new ObtainFileListByTimeSgmErrorListener(this, callback, requestId));
    }

    /**
     * Stores the values raw; clamping happens in getParams. Must be called before getParams first
     * runs.
     */
    public void setQueryParams(long startTime, long endTime, int start, int count, int sortBy, boolean descending, int tagId, long type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.start = start;
        this.count = count;
        this.sortBy = sortBy;
        this.descending = descending;
        this.tagId = tagId;
        this.type = type;
    }

    @Override
    public String buildUrlBase() {
        StringBuilder builder = new StringBuilder();
        builder.append(isFirstTry() ? DevUrlBuilder.getFirstTryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.getRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
                .append("fname=dlna&opt=get");
        return builder.toString();
    }

    private Map<String, String> params;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Built once and reused, so every try of this request sends the same params.
        if (params == null) {
            params = new HashMap<String, String>();
            params.put("starttime", String.valueOf(startTime));
            params.put("endtime", String.valueOf(endTime));
            // A start of 0 or less is sent as 0, and a count of 0 or less as 100. For example,
            // start -1 with count 0 sends start=0 and count=100.
            params.put("start", String.valueOf(start > 0 ? start : 0));
            params.put("count", String.valueOf(count > 0 ? count : DEFAULT_COUNT));
            // sortBy 0 sends time and 1 sends name; any other value leaves the sortby key out
            // entirely.
            if (sortBy == 0) {
                params.put("sortby", "time");
            } else if (sortBy == 1) {
                params.put("sortby", "name");
            }
            // descending true sends down, false sends up.
            params.put("sorttype", descending ? "down" : "up");
            // A negative tagId is sent as 0.
            params.put("tagid", String.valueOf(tagId >= 0 ? tagId : 0));
            params.put("type", String.valueOf(type));
        }
        return params;
    }
}
