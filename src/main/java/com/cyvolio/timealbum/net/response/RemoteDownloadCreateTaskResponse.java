/*
 * Bean for the create-task reply. It carries a top-level rtn plus one CreateTask per task, each
 * with its own result and msg. A reply can therefore mix succeeded and failed tasks, and a caller
 * has to look at each task's result as well as rtn. There is no logic, only fields with getters
 * and setters.
 */
package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * Reply of /createTask and /createBtTask: rtn and the result of each created task (result 0 is success).
 */
public class RemoteDownloadCreateTaskResponse {
    public int rtn;
    /**
     * Has no initializer, so it stays null unless the reply fills it.
     */
    public List<CreateTask> tasks;

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public List<CreateTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<CreateTask> tasks) {
        this.tasks = tasks;
    }

    /** One created task. */
    public static class CreateTask {
        /**
         * An int id, separate from the String taskid; nothing here links the two.
         */
        public int id;
        public String taskid;
        public String name;
        public String url;
        /**
         * Set per task, where 0 is success; a nonzero value marks only this task as failed.
         */
        public int result;
        public String msg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
