package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to removing another account from a box; summary is the removed account's id.
 */
public class TextEvent extends BaseEvent {
    private final String summary;

    public TextEvent(int cookie, int errorCode, String errorMsg, String summary) {
        super(cookie, errorCode, errorMsg, null);
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
