/*
 * Remote-download event with a caller-supplied message and a null extra object, exposing the
 * task-list response as a public field without accessors.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;

public class RemoteDownloadTaskListEvent extends RemoteDownloadEvent {

    public RemoteDownloadTaskListResponse response;

    public RemoteDownloadTaskListEvent(int cookie, int errorCode, String message, RemoteDownloadTaskListResponse response) {
        super(cookie, errorCode, message, null);
        this.response = response;
    }
}
