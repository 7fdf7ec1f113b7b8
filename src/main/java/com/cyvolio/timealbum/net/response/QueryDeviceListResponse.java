package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of the device manager's querydevice: ret 0 is success, devices the boxes bound to the account.
 */
public class QueryDeviceListResponse {
    public int ret;
    public String msg;
    public List<QueryDeviceInfo> devices;

    /** One bound box as the device manager knows it. */
    public static class QueryDeviceInfo {
        public String deviceid;
        public String aliasname;
        public int onlinestatus;
        public String intraip;
        public String intraport;
        public String interip;
        public String interport;
        public String serverip;
        public String serverport;
        public String pid;
        public String box_version;
        public String device_type;
        public String operation_type;
        public PortSet new_port_set;
        public long rights;

        public String getDeviceId() {
            return deviceid;
        }

        public String getServerPort() {
            return serverport;
        }

        public long getRightsValue() {
            return rights;
        }

        public boolean isOnline() {
            return onlinestatus == 1;
        }
    }

    /** The ports of a box that does not use the defaults. */
    public static class PortSet {
        public int http_port;
        public int mps_port;
        public int xctl_port;
    }
}
