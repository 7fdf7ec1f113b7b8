package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that a cached count of a box has changed: serialNumber names the box, attributeType which
 * count (one of XLDeviceAttributeCache's ATTRIBUTETYPE_ values).
 */
public class DeviceAttributeChangeEvent extends BaseEvent {
    private final String serialNumber;
    private final int attributeType;

    public DeviceAttributeChangeEvent(String serialNumber, int attributeType) {
        this.serialNumber = serialNumber;
        this.attributeType = attributeType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getAttributeType() {
        return attributeType;
    }
}
