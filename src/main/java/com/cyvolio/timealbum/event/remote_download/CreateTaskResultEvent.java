package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;

/**
 * Posted by the task creation queue after each task: the answer for that task (as its
 * CreateTaskEvent), and how many of the queue's tasks exist, have been created and have failed;
 * finished is true after the last one.
 */
public class CreateTaskResultEvent extends RemoteDownloadEvent {

    private final RemoteDownloadCreateTaskResponse response;
    private final int totalCount;
    private final int successCount;
    private final int failedCount;
    private final boolean finished;

    public CreateTaskResultEvent(CreateTaskEvent event, int totalCount, int successCount, int failedCount,
                                 boolean finished) {
        super(event.getCookie(), event.getErrorCode(), event.getErrorMsg(), event.getUserData());
        this.response = event.getResponse();
        this.totalCount = totalCount;
        this.successCount = successCount;
        this.failedCount = failedCount;
        this.finished = finished;
    }

    public RemoteDownloadCreateTaskResponse getResponse() {
        return response;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public boolean isFinished() {
        return finished;
    }
}
