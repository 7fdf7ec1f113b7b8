/*
 * Builds the GET request that starts a system update through the device's CGI interface. The
 * result goes to DevUpdateLocalXmlListener on success or DevUpdateLocalErrorListener on failure,
 * and both carry the caller's callback and request tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 局域网升级接口（系统升级）
 */
public class DevUpdateLocalRequest extends DevGetRequest {

    private static final String TAG = DevUpdateLocalRequest.class.getSimpleName();

    public DevUpdateLocalRequest(XLDevice dev, DeviceCallback onResult,
                                 int deviceRequestTag) {
        super(dev, null, null, null);

        // Listeners are attached right after the base is built. Each holds this request together
        // with onResult and deviceRequestTag.
        super.setListener(new DevUpdateLocalXmlListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new DevUpdateLocalErrorListener(this, onResult,
                deviceRequestTag));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_CGI, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_CGI, 2));
        // The parameters are fname=system, opt=auto_update, function=set and action=1.
        // DevUpdateRemoteRequest uses the same prefix and parameters except for action=2 and an
        // added cmd.
        url.append("fname=system");
        url.append("&opt=auto_update");
        url.append("&function=set");
        url.append("&action=1");
        return url.toString();
    }
}
