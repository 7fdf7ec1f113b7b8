package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.Tasks;

public class TasksEvent extends RemoteDownloadEvent {
    public Tasks tasks;
    public int operation;

    /**
     * operation (0 start, 1 pause, 2 delete) is stored as given; setTasks leaves it unchanged.
     */
    public TasksEvent(int cookie, int errorCode, Tasks tasks, int operation) {
        super(cookie, errorCode, "", null);
        this.tasks = tasks;
        this.operation = operation;
    }

    public Tasks getTasks() {
        return tasks;
    }

    public void setTasks(Tasks tasks) {
        this.tasks = tasks;
    }
}
