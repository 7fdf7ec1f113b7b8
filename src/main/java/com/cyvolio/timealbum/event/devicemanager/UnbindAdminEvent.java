package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to giving up the administrator right on a box.
 */
public class UnbindAdminEvent extends DeviceEvent {
    public UnbindAdminEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
