package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to binding a box to the account; state carries the server's code on failure.
 */
public class DeviceStatusEvent extends DeviceEvent {
    public DeviceStatusEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
