/*
 * Builds the device's getusbinfo URL and offers three ways to send it: with DeviceCallback
 * listeners, as a deferred Observable of the parsed reply, or as a blocking call.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

import rx.Observable;

public class DevGetUsbInfoRequest extends DevGetRequest {

    /**
     * Sets no listeners; this constructor is used by the static helpers, which take no callback.
     */
    public DevGetUsbInfoRequest(XLDevice device) {
        super(device, null, null, null);
    }

    public DevGetUsbInfoRequest(XLDevice dev, DeviceCallback listener, int callerId) {
        super(dev, null, null, null);
        setListener(new DevGetUsbInfoSuccessListener(this, listener, callerId));
        setErrorListener(new DevGetUsbInfoErrorListener(this, listener, callerId));
    }

    public static Observable<XLUSBInfoResponse> getUsbInfoObservable(boolean shouldRetry,XLDevice device) {
        return new DevGetUsbInfoRequest(device)
                .setShouldRetry(shouldRetry)
                .getJsonResponseObservable(XLUSBInfoResponse.class);
    }

    /**
     * Blocks the calling thread until the reply arrives, and returns null on any failure because
     * sendSyncRequest swallows errors.
     */
    public static XLUSBInfoResponse getUsbInfo(XLDevice dev) {
        return new DevGetUsbInfoRequest(dev)
                .sendSyncRequest(XLUSBInfoResponse.class);
    }

    @Override
    protected String buildUrlBase() {
        // The retry base is picked once the single retry has begun.
        String base = isFirstTry() ?
                DevUrlBuilder.getFirstTryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 1)
                : DevUrlBuilder.getRetryBaseUrl(getReqDev(), DevUrlBuilder.KIND_DLNA, 1);

        return base + "fname=dlna&opt=getusbinfo";
    }


}
