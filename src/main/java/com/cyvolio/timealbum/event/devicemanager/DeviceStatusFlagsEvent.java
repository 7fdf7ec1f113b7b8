package com.cyvolio.timealbum.event.devicemanager;

/**
 * Tells that the task state flags of a box (name is its serial number) have changed.
 */
public class DeviceStatusFlagsEvent extends DeviceEvent {
    private int statusFlags;

    public int getStatusFlags() {
        return statusFlags;
    }

    public void setStatusFlags(int statusFlags) {
        this.statusFlags = statusFlags;
    }
}
