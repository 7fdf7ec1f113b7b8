/*
 * Parses the remote task-list reply, records the number of tasks received in srcTaskCount, and
 * lets the owning task compute speeds on the response before it moves down the Observable chain.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class TaskListMapper implements Func1<String,RemoteDownloadTaskListResponse>{

    final RemoteDownloadListReqTask task;


    TaskListMapper(RemoteDownloadListReqTask task){
        this.task = task;
    }

    @Override
    public RemoteDownloadTaskListResponse call(String t) {
        return parseTaskList(t);
    }

    /**
     * A reply without a tasks array, or an empty body that Gson turns into null, throws a
     * NullPointerException here, which the map step passes to onError.
     */
    public RemoteDownloadTaskListResponse parseTaskList(String response){
        JsonManager gson = JsonManager.getInstance();
        RemoteDownloadTaskListResponse listResponse = gson.getGson().fromJson(response, RemoteDownloadTaskListResponse.class);
        // Set before calculateSpeed, so srcTaskCount holds the count exactly as received.
        listResponse.srcTaskCount = listResponse.getTasks().size();
        task.calculateSpeed(listResponse);
        return listResponse;
    }
}
