package com.cyvolio.timealbum.net.response.devicemanager;

/**
 * Reply of getadmin: the account that administers the box.
 */
public class GetDeviceAdminResponse extends DeviceManagerBaseResponse {
    public String admin_userid;
}
