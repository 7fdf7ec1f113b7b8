package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to setting a box's bind permission (setbindauth); auth is the permission that was
 * set (0 public, 1 not).
 */
public class SetBindAuthEvent extends BaseEvent {
    private final String pid;
    private final String userId;
    private final int auth;

    public SetBindAuthEvent(int cookie, int errorCode, String errorMsg, String pid, String userId, int auth,
                       Object userData) {
        super(cookie, errorCode, errorMsg, userData);
        this.pid = pid;
        this.userId = userId;
        this.auth = auth;
    }

    public String getPid() {
        return pid;
    }

    public String getUserId() {
        return userId;
    }

    public int getAuth() {
        return auth;
    }
}
