package com.cyvolio.timealbum.event.common;

import com.cyvolio.timealbum.net.response.QueryWhiteListResponse;

/**
 * The answer to the white list query: errorCode is the server's ret (-1 unreadable reply,
 * -2 network failure), msg its message, response the reply.
 */
public class WhiteListEvent {
    public int errorCode;
    public String msg;
    public QueryWhiteListResponse response;

    public WhiteListEvent(int errorCode, String msg, QueryWhiteListResponse response) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.response = response;
    }
}
