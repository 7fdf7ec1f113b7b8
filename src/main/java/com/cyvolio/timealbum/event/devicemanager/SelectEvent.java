package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that a cached count of a box has changed: label is the box's serial number, index which
 * count (one of XLDeviceAttributeCache's ATTRIBUTETYPE_ values).
 */
public class SelectEvent extends BaseEvent {
    private final String label;
    private final int index;

    public SelectEvent(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }
}
