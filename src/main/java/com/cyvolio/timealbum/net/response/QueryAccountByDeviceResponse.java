package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of queryaccount: the accounts bound to a box.
 */
public class QueryAccountByDeviceResponse {
    public int ret;
    public String msg;
    public List<QueryAccountInfo> userlist;

    public static class QueryAccountInfo {
        public String userid;
        public String username;
        /** Whether the row is opened in the list; kept by the app only. */
        public transient boolean bExpand;
    }
}
