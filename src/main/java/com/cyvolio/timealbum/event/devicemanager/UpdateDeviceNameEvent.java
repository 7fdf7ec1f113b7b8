package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to renaming a box; url carries the new name.
 */
public class UpdateDeviceNameEvent extends DeviceEvent {
    public UpdateDeviceNameEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
