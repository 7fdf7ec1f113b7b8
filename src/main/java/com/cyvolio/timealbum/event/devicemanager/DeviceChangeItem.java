package com.cyvolio.timealbum.event.devicemanager;

/**
 * One box in a DeviceListEvent: its id, its name and its online state (1 online, 2 offline).
 */
public class DeviceChangeItem {
    public String deviceId;
    public String aliasName;
    public int state;

    public DeviceChangeItem(String deviceId, String aliasName, int state) {
        this.deviceId = deviceId;
        this.aliasName = aliasName;
        this.state = state;
    }
}
