/*
 * Event carrying an integer type and the download task it concerns; the no-argument constructor
 * leaves the type at 0 and the task null.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import com.cyvolio.timealbum.event.BaseEvent;

public class DownloadEvent extends BaseEvent {
    private int eventType = 0;
    private DownloadTaskInfo taskInfo;

    public DownloadEvent() {
    }

    public DownloadEvent(int eventType, DownloadTaskInfo taskInfo) {
        this.eventType = eventType;
        this.taskInfo = taskInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public DownloadTaskInfo getTaskInfo() {
        return taskInfo;
    }
}
