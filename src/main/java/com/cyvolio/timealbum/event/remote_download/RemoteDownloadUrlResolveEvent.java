package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadUrlResolveResponse;

public class RemoteDownloadUrlResolveEvent extends RemoteDownloadEvent{

    private RemoteDownloadUrlResolveResponse response;

    /**
     * Message is always passed as empty; response is set through setResponse and can be swapped
     * later.
     */
    public RemoteDownloadUrlResolveEvent(int cookie, int errorCode, RemoteDownloadUrlResolveResponse response, Object object) {
        super(cookie, errorCode, "", object);
        this.setResponse(response);
    }

    public RemoteDownloadUrlResolveResponse getResponse() {
        return response;
    }

    public void setResponse(RemoteDownloadUrlResolveResponse response) {
        this.response = response;
    }
}
