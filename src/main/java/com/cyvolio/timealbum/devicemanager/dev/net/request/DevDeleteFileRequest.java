/*
 * Builds the request that deletes files on a device by id: the constructor attaches the
 * delete-file listeners that report to the caller's DeviceCallback, buildUrlBase picks the
 * first-try or retry address and adds the delfile operation, and getParams sends the ids stored by
 * setFileIds.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

public class DevDeleteFileRequest extends DevGetRequest {
    private Map<String, String> params;

    public DevDeleteFileRequest(XLDevice device, DeviceCallback listener, int requestId) {
        super(device, null, null, null);
        this.setListener(new DeleteFileResponseListener(this, listener, requestId));
        this.setErrorListener(new DeleteFileErrorListener(this, listener, requestId));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2));
        urlBuilder.append("fname=dlna&opt=delfile");
        return urlBuilder.toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is cached after the first call, so setFileIds must come before it; otherwise
        // fileIds is still null when joined, and later calls have no effect.
        if ((params == null)) {
            params = new HashMap<>();
            // The ids are handed to ArrayJoiner.join with ',' as the separator and '[' and ']' as
            // the outer marks.
            params.put("filelist", ArrayJoiner.join(this.fileIds, ",", "[", "]"));
        }
        return params;
    }

    private long[] fileIds;

    public void setFileIds(@NonNull long[] fileIds) {
        this.fileIds = fileIds;
    }
}
