/*
 * Remote-download event carrying a BT check response; its constructor passes an empty message and
 * forwards the extra object to the base event unchanged.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.BtCheckResponse;

public class BtCheckEvent extends RemoteDownloadEvent {

    private BtCheckResponse response;

    public BtCheckEvent(int cookie, int errorCode, BtCheckResponse response, Object object) {
        super(cookie, errorCode, "", object);
        this.setResponse(response);
    }

    public BtCheckResponse getResponse() {
        return response;
    }

    public void setResponse(BtCheckResponse response) {
        this.response = response;
    }
}
