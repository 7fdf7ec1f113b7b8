package com.cyvolio.timealbum.event.devicemanager;

/**
 * Tells that the task state flags of a box (name is its serial number) have changed.
 */
public class DeviceTaskEvent extends DeviceEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
