package com.cyvolio.timealbum.net.response;

/**
 * Reply of /getBtSubList: the BT task with its sub-files.
 */
public class GetBtSubListResponse {
    public int rtn;
    public TaskInfo taskInfo;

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
}
