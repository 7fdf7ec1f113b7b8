package com.cyvolio.timealbum.net.response.devicemanager;

/**
 * Reply of binddevice: ret, and auth, the rights the account gets on the box.
 */
public class BindDeviceResponse extends DeviceManagerBaseResponse {
    public int auth;
}
