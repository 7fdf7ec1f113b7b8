package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of querywhitelist: for each asked user and box, result 1 when it is on the white list.
 */
public class QueryWhiteListResponse {
    public int ret;
    public String msg;
    public List<UserResponse> userids;
    public List<DeviceResponse> deviceids;

    public static class UserResponse {
        public String userid;
        public int result;
    }

    public static class DeviceResponse {
        public String device;
        public int result;
        public long rights;

        public long getRightsValue() {
            return rights;
        }
    }
}
