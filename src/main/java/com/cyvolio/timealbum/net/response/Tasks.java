package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of /pause, /start and /del: rtn and the result of each task.
 */
public class Tasks {
    public int rtn;
    public List<TaskResult> tasks;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public List<TaskResult> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskResult> tasks) {
        this.tasks = tasks;
    }
}
