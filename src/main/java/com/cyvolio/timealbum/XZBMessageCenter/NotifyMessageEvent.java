package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The no-argument constructor leaves type at 0, which is none of the declared constants.
 */
public class NotifyMessageEvent extends BaseEvent {
    public int type = 0;

    public interface NotifyMessageType {
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;
        int TYPE_THIRD = 3;
    }

    public NotifyMessageEvent() {
        super();
    }

    public NotifyMessageEvent(int type) {
        super();
        this.type = type;
    }
}
