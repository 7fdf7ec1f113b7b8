package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to taking the administrator right on a box.
 */
public class DeviceOperationEvent extends DeviceEvent {
    public DeviceOperationEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
