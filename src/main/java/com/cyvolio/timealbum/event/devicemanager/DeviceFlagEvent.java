package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Tells that something about a box has changed; flags says what (one bit each, e.g. 16, 256,
 * 4096, 65536).
 */
public class DeviceFlagEvent extends DeviceEvent {
    private final XLDevice device;
    private final int flags;

    public DeviceFlagEvent(XLDevice device, int flags) {
        this.device = device;
        this.flags = flags;
    }

    public XLDevice getDevice() {
        return device;
    }

    public int getFlags() {
        return flags;
    }
}
