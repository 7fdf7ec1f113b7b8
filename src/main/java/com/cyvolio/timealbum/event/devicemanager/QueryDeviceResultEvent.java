package com.cyvolio.timealbum.event.devicemanager;

import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;

/**
 * The answer to asking the device manager for the boxes of an account (userId): error code 0 with
 * the reply, else the server's ret or the HTTP failure.
 */
public class QueryDeviceResultEvent extends BaseEvent {
    private final String userId;
    private final QueryDeviceListResponse response;

    public QueryDeviceResultEvent(int errorCode, String userId, QueryDeviceListResponse response, Object userData) {
        super(0, errorCode, null, userData);
        this.userId = userId;
        this.response = response;
    }

    public String getUserId() {
        return userId;
    }

    public QueryDeviceListResponse getResponse() {
        return response;
    }
}
