package com.cyvolio.timealbum.event.app;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that the app went to the foreground (state 0) or the background (state 1).
 */
public class ForegroundStateEvent extends BaseEvent {
    public final int state;

    public ForegroundStateEvent(int state) {
        this.state = state;
    }
}
