/*
 * Requests a device's system status from its sysinfo endpoint. The reply goes to
 * GetSysInfoResponseListener, or on failure to GetSysInfoErrorListener, and both are bound to the
 * caller's callback and request tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

/**
 * 获取设备的系统状态信息
 */

public class GetSysInfoRequest extends DevGetRequest {

    private static final String TAG = "GetSysInfoRequest";

    public GetSysInfoRequest(XLDevice dev, DeviceCallback onResult,
            int deviceRequestTag) {
        super(dev, null, null, null);
        super.setListener(new GetSysInfoResponseListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new GetSysInfoErrorListener(this, onResult,
                deviceRequestTag));
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_SYSINFO, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_SYSINFO, 2));
        // v=2 is the only query parameter and follows the prefix directly with no leading '&'.
        url.append("v=2");
        return url.toString();
    }

}
