/*
 * GET request that renames a mobile device, identified by id, through the device's dlna service.
 * It reports through the success and error listeners set in the constructor.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 修改设备名称
 *
 */
public class UpdateMobileDevNameRequest extends DevGetRequest {
    private String name;
    private int id;
    public UpdateMobileDevNameRequest (XLDevice device, String sName, int id,
            DeviceCallback callback, final int requestId) {
        // The url is null here. DevGetRequest.getUrl builds it from buildUrlBase.
        super(device, null, null, null);
        name = sName;
        this.id = id;

        setListener(new UpdateMobileDevNameSuccessListener(this,callback,requestId));
        setErrorListener(new UpdateMobileDevNameErrorListener(this,callback,requestId));
    }

    @Override
    public String buildUrlBase() {
        // The base differs between the first attempt and retries, and the URL is rebuilt after
        // onRetryStart. id and name are appended as given, and getUrl then adds the user fields.
        // For example, id 7 and name Phone give ...fname=dlna&opt=updatedevice&id=7&name=Phone.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder
                .append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                        : DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        urlBuilder.append("fname=dlna&opt=updatedevice");
        urlBuilder.append("&id=").append(id);
        urlBuilder.append("&name=").append(name);

        return urlBuilder.toString();
    }
}
