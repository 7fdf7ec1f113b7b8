/*
 * Remote-download event holding the response of a task-creation request, with cookie, error code,
 * message and extra object forwarded to the base event.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.XZBMessageCenter.TaskStartEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;

import de.greenrobot.event.EventBus;

public class CreateTaskEvent extends RemoteDownloadEvent {

    private RemoteDownloadCreateTaskResponse response;

    /**
     * A non-null response with rtn 0 also hands a TaskStartEvent(2) to EventBus while
     * constructing. Calling setResponse later never does this.
     */
    public CreateTaskEvent(int cookie, int errorCode, String message, Object object, RemoteDownloadCreateTaskResponse response) {
        super(cookie, errorCode, message, object);
        this.setResponse(response);
        // A null response or a nonzero rtn skips the post, so failed creations raise no start
        // notice; subclasses that pass null here, such as DefaultCreateTaskEvent, never post.
        if (null != response && response.getRtn() == 0) {
            EventBus.getDefault().post(new TaskStartEvent(TaskStartEvent.TaskType.TYPE_REMOTE_DOWNLOAD));
        }
    }

    public RemoteDownloadCreateTaskResponse getResponse() {
        return response;
    }

    public void setResponse(RemoteDownloadCreateTaskResponse response) {
        this.response = response;
    }
}
