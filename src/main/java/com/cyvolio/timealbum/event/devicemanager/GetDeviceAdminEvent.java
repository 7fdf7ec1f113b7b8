package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to asking who administers a box; path is set to the administrator's id.
 */
public class GetDeviceAdminEvent extends DeviceEvent {
    public GetDeviceAdminEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
