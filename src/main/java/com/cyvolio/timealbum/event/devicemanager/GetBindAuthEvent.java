package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to asking a box's bind permission (getbindauth): mode 0 lets anyone bind the box,
 * 1 asks the administrator.
 */
public class GetBindAuthEvent extends BaseEvent {
    private final String pid;
    private final String userId;
    private int mode;

    public GetBindAuthEvent(int cookie, int errorCode, String errorMsg, String pid, String userId, int mode,
                        Object userData) {
        super(cookie, errorCode, errorMsg, userData);
        this.pid = pid;
        this.userId = userId;
        this.mode = mode;
    }

    public String getPid() {
        return pid;
    }

    public String getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
