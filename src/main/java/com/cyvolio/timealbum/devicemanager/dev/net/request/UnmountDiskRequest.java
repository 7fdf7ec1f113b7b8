/*
 * Asks a device to unmount its disk through the unmount endpoint, using only the prefix for that
 * kind with no extra parameters. The callback constructor attaches listeners that report to a
 * DeviceCallback. unmountDisk builds a request without listeners and maps its raw response through
 * UnmountDiskResponseParser into a DeviceUmountDiskResponse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;

import rx.Observable;

/**
 * 盒子弹出磁盘
 *
 */

public class UnmountDiskRequest extends DevGetRequest {

    private static final String TAG = "UnmountDiskRequest";

    /**
     * No listeners are attached here, so this form is for the Observable path in unmountDisk.
     */
    public UnmountDiskRequest(XLDevice dev){
        super(dev, null, null, null);
    }

    public UnmountDiskRequest(XLDevice dev, DeviceCallback onResult, int deviceRequestTag)
    {
        super(dev, null, null, null);
        super.setListener(new UnmountDiskSuccessListener(this, onResult, deviceRequestTag));
        super.setErrorListener(new UnmountDiskErrorListener(this, onResult, deviceRequestTag));
    }
    
    @Override
    protected String buildUrlBase() {
        StringBuilder url = new StringBuilder();
        url.append(isFirstTry() ?DevUrlBuilder.buildUrlPrefix(getReqDev(), DevUrlBuilder.KIND_UNMOUNT, 2)
                : DevUrlBuilder.buildRetryUrlPrefix(getReqDev(), DevUrlBuilder.KIND_UNMOUNT, 2));
        // Nothing follows the prefix, so the request depends entirely on what DevUrlBuilder
        // produces for KIND_UNMOUNT.
        return url.toString();
    }

    /**
     * A new request is built on each call, and no schedulers are set, so threading is left to the
     * caller.
     */
    public static Observable<DeviceUmountDiskResponse> unmountDisk(XLDevice dev){
        return new UnmountDiskRequest(dev)
                .getRawResponseObservable()
                .map(new UnmountDiskResponseParser());
    };
}
