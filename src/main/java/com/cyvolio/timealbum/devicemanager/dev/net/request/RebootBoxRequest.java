/*
 * Asks a device to reboot by sending fname=system, opt=setting, action=reboot and function=set.
 * The outcome goes to RebootBoxResponseListener or RebootBoxErrorListener, each bound to the
 * caller's callback and request tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 重启盒子
 */

public class RebootBoxRequest extends DevGetRequest {

    static final String TAG = RebootBoxRequest.class.getSimpleName();

    public RebootBoxRequest(XLDevice dev, DeviceCallback onResult,
            int deviceRequestTag) {
        super(dev, null, null, null);

        super.setListener(new RebootBoxResponseListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new RebootBoxErrorListener(this, onResult,
                deviceRequestTag));
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        // Unlike the other requests here, the first attempt and retries use different prefix
        // arguments: KIND_CGI with 0 the first time, and KIND_DLNA with 2 on retry.
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_CGI, 0)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        url.append("fname=system");
        url.append("&opt=setting");
        url.append("&action=reboot");
        url.append("&function=set");
        return url.toString();
    }
}
