package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadGetRemoteUseridResponse;

/**
 * The answer to asking which account a box (pid) is bound to for remote download, asked for the
 * account userId: the server's rtn (-2 unreadable reply, or the HTTP failure) and what it said.
 */
public class RemoteDownloadGetRemoteUseridEvent extends RemoteDownloadEvent {

    private final String pid;
    private final String userId;
    private final RemoteDownloadGetRemoteUseridResponse.Entities response;

    public RemoteDownloadGetRemoteUseridEvent(int errorCode, String pid, String userId,
                                              RemoteDownloadGetRemoteUseridResponse.Entities response,
                                              String message) {
        super(0, errorCode, message, null);
        this.pid = pid;
        this.userId = userId;
        this.response = response;
    }

    public String getPid() {
        return pid;
    }

    public String getUserId() {
        return userId;
    }

    public RemoteDownloadGetRemoteUseridResponse.Entities getResponse() {
        return response;
    }
}
