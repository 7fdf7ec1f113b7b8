package com.cyvolio.timealbum.net.response.devicemanager;

/**
 * Reply of a device manager call: ret 0 is success.
 */
public class DeviceManagerBaseResponse {
    public int ret;
    public String msg;
}
