package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

/**
 * Posted by UploadManager on the event bus: type 0 the task list changed, 1 a task finished, 2 a task
 * failed (task is the one that finished or failed, else null).
 */
public class UploadStateEvent {
    public final int type;
    public final UploadTaskInfo task;

    public UploadStateEvent(int type, UploadTaskInfo task) {
        this.type = type;
        this.task = task;
    }
}
