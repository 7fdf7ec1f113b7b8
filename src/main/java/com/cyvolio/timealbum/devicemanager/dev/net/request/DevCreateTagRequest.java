/*
 * Builds the request that asks a device to create a tag. The constructor wires the create-tag
 * response and error listeners to the caller's DeviceCallback, setTagInfo stores the tag's fields,
 * buildUrlBase chooses the first-try or retry address and appends the newtag operation, and
 * getParams turns the stored fields into request parameters. setTagInfo must be called before the
 * parameters are first read.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DevCreateTagRequest extends DevGetRequest {

    private Map<String, String> params;

    public DevCreateTagRequest(XLDevice device, DeviceCallback listener, int requestId) {
        super(device, null, null, null);
        // The listeners are created after the super call, so each can hold a reference to this
        // request.
        setListener(new CreateTagResponseListener(this, listener, requestId));
        setErrorListener(new CreateTagErrorListener(this, listener, requestId));
    }

    private String tagName;

    private long createTime;

    private int parentTagId;

    public void setTagInfo(String tagName, long createTime, int parentTagId) {
        this.tagName = tagName;
        this.createTime = createTime;
        this.parentTagId = parentTagId;
    }

    @Override
    public String buildUrlBase() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2) : DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA,
                2));
        urlBuilder.append("fname=dlna&opt=newtag");
        return urlBuilder.toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built once and cached, so setTagInfo calls made after the first read do not
        // change what is sent.
        if ((params == null)) {
            params = new HashMap<>();
            String encodedName = Uri.encode(tagName);
            params.put("name", encodedName);
            // -1 means no parent and is sent as an empty value; a parent id of 5 is sent as "5".
            params.put("parenttagid", parentTagId == -1 ? "" : String.valueOf(parentTagId));
            params.put("createtime", String.valueOf(createTime));
        }
        return params;
    }
}
