package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to renaming a box; url carries the new name.
 */
public class LinkEvent extends DeviceEvent {
    public LinkEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
