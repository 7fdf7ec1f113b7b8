package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to setting a box's bind permission (setbindauth); count is the permission that was
 * set (0 public, 1 not).
 */
public class DetailEvent extends BaseEvent {
    private final String pid;
    private final String userId;
    private final int count;

    public DetailEvent(int cookie, int errorCode, String errorMsg, String pid, String userId, int count,
                       Object userData) {
        super(cookie, errorCode, errorMsg, userData);
        this.pid = pid;
        this.userId = userId;
        this.count = count;
    }

    public String getPid() {
        return pid;
    }

    public String getUserId() {
        return userId;
    }

    public int getCount() {
        return count;
    }
}
