package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Tells that a box's peer id (XLDevice.userName) has changed: the one before and the one now.
 */
public class DevicePeerIdChangeEvent extends DeviceEvent {
    public final XLDevice device;
    public final String oldPeerId;
    public final String peerId;

    public DevicePeerIdChangeEvent(XLDevice device, String oldPeerId, String peerId) {
        this.device = device;
        this.oldPeerId = oldPeerId;
        this.peerId = peerId;
    }
}
