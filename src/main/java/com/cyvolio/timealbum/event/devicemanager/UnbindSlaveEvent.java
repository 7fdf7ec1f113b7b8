package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to removing another account from a box; slaveId is the removed account's id.
 */
public class UnbindSlaveEvent extends BaseEvent {
    private final String slaveId;

    public UnbindSlaveEvent(int cookie, int errorCode, String errorMsg, String slaveId) {
        super(cookie, errorCode, errorMsg, null);
        this.slaveId = slaveId;
    }

    public String getSlaveId() {
        return slaveId;
    }
}
