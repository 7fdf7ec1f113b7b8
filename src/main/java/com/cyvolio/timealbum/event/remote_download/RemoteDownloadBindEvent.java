/*
 * Remote-download event carrying a bind response with an empty message; bindKey is not set by the
 * constructor and stays null until setBindKey is called.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadBindResponse;

public class RemoteDownloadBindEvent extends RemoteDownloadEvent{

    private RemoteDownloadBindResponse response;
    private String bindKey;

    /**
     * The extra object reaches the base event unchanged.
     */
    public RemoteDownloadBindEvent(int cookie, int errorCode, RemoteDownloadBindResponse response, Object object) {
        super(cookie, errorCode, "", object);
        this.setResponse(response);
    }

    public RemoteDownloadBindResponse getResponse() {
        return response;
    }

    public void setResponse(RemoteDownloadBindResponse response) {
        this.response = response;
    }

    public String getBindKey() {
        return bindKey;
    }

    public void setBindKey(String bindKey) {
        this.bindKey = bindKey;
    }
}
