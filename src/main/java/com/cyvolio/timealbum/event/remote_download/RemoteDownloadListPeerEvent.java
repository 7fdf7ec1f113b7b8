/*
 * Remote-download event wrapping the peer-list response; unlike the bind and check events it takes
 * a caller-supplied message, and setResponse can replace the response later.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadListPeerResponse;

public class RemoteDownloadListPeerEvent extends RemoteDownloadEvent {

    private RemoteDownloadListPeerResponse response;

    public RemoteDownloadListPeerEvent(int cookie, int errorCode, String message, RemoteDownloadListPeerResponse response, Object object) {
        super(cookie, errorCode, message, object);
        this.setResponse(response);
    }

    public RemoteDownloadListPeerResponse getResponse() {
        return response;
    }

    public void setResponse(RemoteDownloadListPeerResponse response) {
        this.response = response;
    }
}
