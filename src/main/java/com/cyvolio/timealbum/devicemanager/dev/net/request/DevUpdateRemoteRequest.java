/*
 * Builds the GET request that starts or cancels a system update download through the device's CGI
 * interface. The download flag given at construction picks the cmd value. Results go to the XML
 * and error listeners, which carry the caller's callback and request tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 远程、取消升级接口(系统升级)
 */
public class DevUpdateRemoteRequest extends DevGetRequest {

    private static final String TAG = DevUpdateRemoteRequest.class.getSimpleName();

    /**
     * This flag is set once in the constructor and read each time the URL is built.
     */
    private boolean download;

    public DevUpdateRemoteRequest(XLDevice dev, boolean download,
            DeviceCallback onResult, int deviceRequestTag){
        super(dev, null, null, null);

        this.download = download;
        super.setListener(new DevUpdateRemoteXmlListener(this,onResult, deviceRequestTag));
        super.setErrorListener(new DevUpdateRemoteErrorListener(this,onResult, deviceRequestTag));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_CGI, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_CGI, 2));
        url.append("fname=system");
        url.append("&opt=auto_update");
        url.append("&function=set");
        url.append("&action=2");
        // true gives "&cmd=download" and false gives "&cmd=cancel". The other parameters match
        // DevUpdateLocalRequest apart from action=2.
        url.append("&cmd=").append(download ? "download":"cancel");
        return url.toString();
    }
}
