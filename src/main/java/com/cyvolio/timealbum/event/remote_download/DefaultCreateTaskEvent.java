/*
 * Task-creation event that starts from a synthetic successful response: rtn 0 and one task whose
 * result, id and task id are zero and whose other text fields are empty. Callers then fill in that
 * single task's name and URL through setTaskName and setTaskUrl, which edit the first list entry
 * in place.
 */
package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建默认的任务的 eventBean
 */
public class DefaultCreateTaskEvent extends CreateTaskEvent{

    private RemoteDownloadCreateTaskResponse createDefaultResponse(){
        RemoteDownloadCreateTaskResponse.CreateTask createTask = new RemoteDownloadCreateTaskResponse.CreateTask();
        createTask.setResult(0);
        createTask.setId(0);
        createTask.setMsg("");
        createTask.setName("");
        createTask.setTaskid("0");
        createTask.setUrl("");
        List<RemoteDownloadCreateTaskResponse.CreateTask> taskList = new ArrayList<RemoteDownloadCreateTaskResponse.CreateTask>();
        taskList.add(createTask);
        RemoteDownloadCreateTaskResponse createTaskResponse = new RemoteDownloadCreateTaskResponse();
        createTaskResponse.setRtn(0);
        createTaskResponse.setTasks(taskList);
        return createTaskResponse;
    }

    /**
     * Passing null to the parent keeps it from posting a TaskStartEvent; the default response is
     * installed afterwards because instance methods cannot be called before super returns.
     */
    public DefaultCreateTaskEvent(int cookie, int errorCode, String message, Object object) {
        super(cookie, errorCode, message, object, null);
        setResponse(createDefaultResponse());
    }

    /**
     * Needs a non-null response, which the constructor supplies; returns silently when the task
     * list is null or empty or its first entry is null.
     */
    public void setTaskName(String name){
        List<RemoteDownloadCreateTaskResponse.CreateTask> tasksList = getResponse().getTasks();
        if (null == tasksList || tasksList.isEmpty()){
            return;
        }
        RemoteDownloadCreateTaskResponse.CreateTask createTask = tasksList.get(0);
        if (null != createTask){
            createTask.setName(name);
        }
    }

    /**
     * Same guards as setTaskName, applied to the first task's URL.
     */
    public void setTaskUrl(String url){
        List<RemoteDownloadCreateTaskResponse.CreateTask> tasksList = getResponse().getTasks();
        if (null == tasksList || tasksList.isEmpty()){
            return;
        }
        RemoteDownloadCreateTaskResponse.CreateTask createTask = tasksList.get(0);
        if (null != createTask){
            createTask.setUrl(url);
        }
    }


}
