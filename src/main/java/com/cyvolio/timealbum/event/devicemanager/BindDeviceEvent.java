package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to binding a box to the account; state carries the server's code on failure.
 */
public class BindDeviceEvent extends DeviceEvent {
    public BindDeviceEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
