/*
 * Carries the URL for one task-creation item on CreateTasksQueue, which reads it only when the
 * item is executed.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue.createtasks;

public class CreateTaskRequest {

    private String url;

    public CreateTaskRequest(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
