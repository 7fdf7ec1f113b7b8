package com.cyvolio.timealbum.net.response;

/**
 * Reply of /urlResolve: the task a link resolves to, and the infohash of a BT link.
 */
public class RemoteDownloadUrlResolveResponse {
    public int rtn;
    public TaskInfo taskInfo;
    public String infohash;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getInfohash() {
        return infohash;
    }

    public void setInfohash(String infohash) {
        this.infohash = infohash;
    }
}
