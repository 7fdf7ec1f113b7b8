package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.net.response.QueryAccountByDeviceResponse;

/**
 * The answer to asking which accounts a box is bound to; the cookie is the request's id.
 */
public class QueryAccountByDeviceEvent extends BaseEvent {
    private final QueryAccountByDeviceResponse response;

    public QueryAccountByDeviceEvent(int cookie, int errorCode, String errorMsg,
                                     QueryAccountByDeviceResponse response, Object userData) {
        super(cookie, errorCode, errorMsg, userData);
        this.response = response;
    }

    public QueryAccountByDeviceResponse getResponse() {
        return response;
    }
}
