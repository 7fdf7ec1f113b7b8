package com.cyvolio.timealbum.event.devicemanager;

import java.util.List;

/**
 * Tells that the list of boxes has changed: type says how (e.g. 2 cleared, 3 loaded, 5 state
 * changed, 6 renamed), result is 0 or 1 by the caller, devices the boxes concerned and deviceId the
 * current box.
 */
public class DeviceListEvent extends DeviceEvent {
    public int type;
    public int result;
    public List<DeviceChangeItem> devices;
    public String deviceId;

    public DeviceListEvent(int type, int result, List<DeviceChangeItem> devices, String deviceId) {
        this.type = type;
        this.result = result;
        this.devices = devices;
        this.deviceId = deviceId;
    }
}
