package com.cyvolio.timealbum.event.devicemanager;

/**
 * The answer to unbinding a box from the account.
 */
public class NamePathEvent extends DeviceEvent {
    public NamePathEvent(int errorCode, String path, String name) {
        super(errorCode, path, name);
    }
}
