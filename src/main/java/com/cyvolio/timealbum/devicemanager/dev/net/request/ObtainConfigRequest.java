/*
 * Fetches a device's configuration through its dlna endpoint with fname=dlna and opt=getcfg. The
 * callback constructors attach listeners that report to a DeviceCallback. fetchConfig instead
 * builds a request without listeners, optionally enables retry, and maps the raw response through
 * ObtainConfigMapper into a DevObtainConfigResponse. Each request stores a mode whose named values
 * are in ConfigMode.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;

import rx.Observable;

/**
 * 获取设备的配置设置
 */

public class ObtainConfigRequest extends DevGetRequest {

    private static final String TAG = "ObtainConfigRequest";
    private int mode = 0;

    /**
     * Stores mode as given, without the range check that the callback constructor applies.
     */
    public ObtainConfigRequest(XLDevice dev, int mode) {
        super(dev, null, null, null);
        this.mode = mode;
    }

    public ObtainConfigRequest(XLDevice dev, int mode, DeviceCallback onResult,
                               int deviceRequestTag) {
        super(dev, null, null, null);
        // Modes outside OFF..AUTO fall back to OFF; for example, 2 is kept, while 3 or -1 becomes
        // 0.
        if (mode <= ConfigMode.AUTO && mode >= ConfigMode.OFF) {
            this.mode = mode;
        } else {
            this.mode = ConfigMode.OFF;
        }

        super.setListener(new ObtainConfigResponseListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new ObtainConfigErrorListener(this, onResult,
                deviceRequestTag));
    }

    /**
     * Delegates with ConfigMode.OFF, so the result matches calling the full constructor with mode
     * 0.
     */
    public ObtainConfigRequest(XLDevice dev, DeviceCallback onResult, int deviceRequestTag) {
       this(dev, ConfigMode.OFF, onResult, deviceRequestTag);
    }

    @Override
    public String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_DLNA, 2));
        url.append("fname=dlna");
        url.append("&opt=getcfg");
        // Logs the device serial number with the URL to tell requests to different devices apart.
        XLLog.d(TAG, "initUrl: " + getReqDev().getSerialNumber() + " url = " + url.toString());
        return url.toString();
    }

    /**
     * getAgain is handed to setShouldRetry before the raw stream is taken. The mode is stored
     * unclamped on this path.
     */
    public static Observable<DevObtainConfigResponse> fetchConfig(boolean getAgain, XLDevice dev, int mode){
        return new ObtainConfigRequest(dev, mode)
                .setShouldRetry(getAgain)
                .getRawResponseObservable()
                .map(new ObtainConfigMapper());
    }

    /**
     * The values 0, 1 and 2 bound the range the callback constructor accepts.
     */
    public interface ConfigMode{
        int OFF = 0;
        int ON = 1;
        int AUTO = 2;
    }
}
