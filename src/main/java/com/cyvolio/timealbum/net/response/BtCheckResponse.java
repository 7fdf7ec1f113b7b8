package com.cyvolio.timealbum.net.response;

/**
 * Reply of /btCheck: whether the torrent is accepted (rtn 0), the task it describes and its infohash.
 */
public class BtCheckResponse {
    public int rtn;
    public String infohash;
    public TaskInfo taskInfo;
}
