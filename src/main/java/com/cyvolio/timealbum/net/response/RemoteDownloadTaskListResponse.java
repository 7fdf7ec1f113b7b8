package com.cyvolio.timealbum.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the remote download list (/list): rtn 0 is success. speedCount, lixian_vip_speedCount and srcTaskCount are worked out by the app, not sent.
 */
public class RemoteDownloadTaskListResponse {
    public int rtn;
    public int dlNum;
    public int completeNum;
    public List<TaskInfo> tasks;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public int getDlNum() {
        return dlNum;
    }

    public void setDlNum(int dlNum) {
        this.dlNum = dlNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public List<TaskInfo> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskInfo> tasks) {
        this.tasks = tasks;
    }

    public transient long speedCount;
    public transient long lixian_vip_speedCount;
    public transient int srcTaskCount;
}
