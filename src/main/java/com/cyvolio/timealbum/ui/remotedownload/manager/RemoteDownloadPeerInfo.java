/*
 * Data holder for one peer device record, with public fields named after the record's keys. It
 * adds no methods of its own to BaseBean.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import com.cyvolio.timealbum.common.BaseBean;

public class RemoteDownloadPeerInfo extends BaseBean {
    public String accesscode;
    public String category;
    public String company;
    public int deviceVersion;
    public String deviceid;
    public int is_master_id;
    public long lastLoginTime;
    public String localIP;
    public String location;
    public String name;
    public int online;
    public String path_list;
    public String pid;
    public int status;
    public int type;
    public int vodPort;
}
