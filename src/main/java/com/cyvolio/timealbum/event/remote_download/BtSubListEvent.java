/*
 * Remote-download event wrapping the BT sub-list response; unlike BtCheckEvent it hands the base
 * event an empty message and a null extra object.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.GetBtSubListResponse;

public class BtSubListEvent extends RemoteDownloadEvent {

    private GetBtSubListResponse response;


    public BtSubListEvent(int cookie, int errorCode, GetBtSubListResponse response) {
        super(cookie, errorCode, "", null);
        this.setResponse(response);
    }

    public GetBtSubListResponse getResponse() {
        return response;
    }

    public void setResponse(GetBtSubListResponse response) {
        this.response = response;
    }
}
