package com.cyvolio.timealbum.download.newimpl;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that the cache download list has changed: type 1 a task was added or changed state (task
 * is that task), type 2 tasks were removed (task is null).
 */
public class TaskChangedEvent extends BaseEvent {
    private final int type;
    private final TaskInfo task;

    public TaskChangedEvent(int type, TaskInfo task) {
        this.type = type;
        this.task = task;
    }

    public int getType() {
        return type;
    }

    public TaskInfo getTask() {
        return task;
    }
}
