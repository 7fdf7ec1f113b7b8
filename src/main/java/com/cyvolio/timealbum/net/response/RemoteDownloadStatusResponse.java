/*
 * Holds the /list reply for chosen task ids as rtn plus the matching TaskInfo entries, with plain
 * accessors.
 */
package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of /list for given task ids.
 */
public class RemoteDownloadStatusResponse {
    public int rtn;
    public List<TaskInfo> tasks;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public List<TaskInfo> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskInfo> tasks) {
        this.tasks = tasks;
    }
}
