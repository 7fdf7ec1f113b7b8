package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The no-argument constructor leaves type at 0, which is none of the declared constants.
 */
public class TaskMessageEvent extends BaseEvent {
    public int type = 0;

    public interface TaskMessageType {
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;
        int TYPE_THIRD = 3;
    }

    public TaskMessageEvent() {
        super();
    }

    public TaskMessageEvent(int type) {
        super();
        this.type = type;
    }
}
