package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to taking the administrator right on a box.
 */
public class BindAdminEvent extends DeviceEvent {
    public BindAdminEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
