package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to unbinding a box from the account.
 */
public class UnbindDeviceEvent extends DeviceEvent {
    public UnbindDeviceEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
