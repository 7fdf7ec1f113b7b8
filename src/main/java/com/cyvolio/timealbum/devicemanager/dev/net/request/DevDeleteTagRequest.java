/*
 * Builds the request that deletes tags on a device: the constructor attaches the delete-tag
 * listeners that report to the caller's DeviceCallback, buildUrlBase picks the first-try or retry
 * address and adds the deltag operation, and getParams sends the ids stored by setTagIds.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.tools.ArrayJoiner;

import java.util.HashMap;
import java.util.Map;

public class DevDeleteTagRequest extends DevGetRequest {
    private Map<String, String> params;

    public DevDeleteTagRequest(XLDevice device, DeviceCallback listener, int requestId) {
        super(device, null, null, null);
        this.setListener(new DeleteTagResponseListener(this, listener, requestId));
        this.setErrorListener(new DeleteTagErrorListener(this, listener, requestId));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2));
        urlBuilder.append("fname=dlna&opt=deltag");
        return urlBuilder.toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built once and cached, so setTagIds must be called before the first read;
        // calls after it have no effect on what is sent.
        if ((params == null)) {
            params = new HashMap<>();
            // Tag ids go under the key filelist, the same key the file-delete request uses, and
            // are joined with ',' inside '[' and ']'.
            params.put("filelist", ArrayJoiner.join(this.tagIds, ",", "[", "]"));
        }
        return params;
    }

    private int[] tagIds;

    public void setTagIds(int[] tagIds){
        this.tagIds = tagIds;
    }
}
