/*
 * An event that records which kind of task finished, using the TaskType constants. The no-argument
 * constructor leaves type at 0, which matches none of them.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.timealbum.event.BaseEvent;

public class TaskFinishEvent extends BaseEvent {
    public int type = 0;

    public interface TaskType {
        int TYPE_UPLOAD = 1;
        int TYPE_REMOTE_DOWNLOAD = 2;
        int TYPE_CLOUD_DOWNLOAD = 3;
    }

    public TaskFinishEvent() {
        super();
    }

    public TaskFinishEvent(int type) {
        super();
        this.type = type;
    }
}
