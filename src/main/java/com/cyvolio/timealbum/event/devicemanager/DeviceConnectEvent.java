package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Tells that a box has been bound for remote download to another account: the account's name
 * before and the peer id now.
 */
public class DeviceConnectEvent extends DeviceEvent {
    public final XLDevice device;
    public final String userName;
    public final String peerId;

    public DeviceConnectEvent(XLDevice device, String userName, String peerId) {
        this.device = device;
        this.userName = userName;
        this.peerId = peerId;
    }
}
