/*
 * Holds the target device and the file paths for one delete request that DeleteFileRequestQueue
 * dispatches as a single deleteFileEx call.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class DeviceRequest {

    public XLDevice device;
    public String[] paths;

    public DeviceRequest(XLDevice device,String[] paths) {
        this.device = device;
        this.paths = paths;
    }
}
