/*
 * Request for the device's date index under a tag. Tag id, start and type are supplied through
 * setParams before sending and are returned from getParams. Its Volley listeners report to a
 * DeviceCallback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DevObtainDateListRequest extends DevGetRequest {
    /**
     * Package-visible so the success listener can echo it back in onObtainDateList.
     */
    int tagId;
    private long type;
    private int start;

    public DevObtainDateListRequest(XLDevice device, DeviceCallback listener, int callerId) {
        super(device, null, null, null);
        setListener(new DevObtainDateListSuccessListener(this, listener, callerId));
        setErrorListener(new DevObtainDateListErrorListener(this, listener, callerId));
    }

    /**
     * Must be called before Volley first asks for the params, because later calls do not change
     * the cached map.
     */
    public void setParams(int tagId, int start, long type) {
        this.tagId = tagId;
        this.start = start;
        this.type = type;
    }

    Map<String, String> params;
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params==null){
            params=new HashMap<>();

            params.put("tagid", String.valueOf(tagId));
            // Negative starts are clamped, so start -5 gives "0" while 12 gives "12"; count is
            // always "0".
            params.put("start", String.valueOf(start>0?start:0));
            params.put("type", String.valueOf(type));
            params.put("count",String.valueOf(0));

        }
        return params;
    }

    @Override
    public String buildUrlBase() {
        return (isFirstTry()
                ? DevUrlBuilder.getFirstTryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2))
                + "fname=dlna&opt=getdateindex"
                ;
    }
}
