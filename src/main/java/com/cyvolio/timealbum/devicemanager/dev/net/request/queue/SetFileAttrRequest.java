/*
 * Holds the target device and the file paths for one request that SetFileAttrExRequestQueue sends
 * as a single setFileAttrEx call.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class SetFileAttrRequest{

    public XLDevice device;
    public String[] paths;

    public SetFileAttrRequest(XLDevice device,String[] paths) {
        this.device = device;
        this.paths = paths;
    }
}
