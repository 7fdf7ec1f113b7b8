package com.cyvolio.timealbum.event.common;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that a box has gone from the account's list: type 4 when the device manager no longer
 * lists it; remote is true when it was removed from elsewhere; serialNumber names it.
 */
public class DeviceRemovedEvent extends BaseEvent {
    public int type;
    public boolean remote;
    public String serialNumber;

    public DeviceRemovedEvent(int type, boolean remote, String serialNumber) {
        this.type = type;
        this.remote = remote;
        this.serialNumber = serialNumber;
    }
}
