/*
 * Asks the server to pause a batch of tasks for a pid and posts a TasksEvent with the outcome.
 * Callers build the batch with addTask before the request is sent, because getUrl reads the list
 * each time it runs. Parsed replies carry the server's rtn, parse failures carry -2 and network
 * failures carry -1. Every event ends with 1, the only value that separates it from the start
 * request's events of the same type.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.TasksEvent;
import com.cyvolio.timealbum.net.response.Tasks;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RemoteDownloadPauseReqTask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadPauseReqTask.class.getName();

    private String pid;
    private ArrayList<String> tasks;

    /**
     * 暂停任务列表
     */
    public RemoteDownloadPauseReqTask(String pid) {
        this.pid = pid;
        // Starts empty; with no addTask calls, the URL has "tasks=" with nothing after it before
        // the common parameters.
        tasks = new ArrayList<>();
    }

    /**
     * 添加下载任务
     */
    public void addTask(String taskId, int type) {
        // Each entry is "taskId_type", so addTask("a1", 2) stores "a1_2"; duplicates are kept.
        tasks.add(taskId + "_" + type);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.pauseApi);
        sb.append("?pid=");
        sb.append(pid);
        sb.append("&tasks=");
        // Entries are joined with commas and no trailing separator, so "a1_2" and "b7_0" become
        // tasks=a1_2,b7_0.
        for (int i = 0; i < tasks.size(); i++) {
            if (i == 0) {
                sb.append(tasks.get(i));
            } else {
                sb.append("," + tasks.get(i));
            }
        }
        sb.append(getCommonParams());
        return sb.toString();
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String response) {
        try {
            XLLog.log(TAG, "response=" + response);
            Gson gson = JsonManager.getInstance().getGson();
            Tasks taskResponse = gson.fromJson(response, Tasks.class);
            // The server's rtn is passed on unchanged; the trailing 1 marks a pause result.
            TasksEvent tasksEvent = new TasksEvent(getRequestId(), taskResponse.getRtn(), taskResponse,
                    1);
            EventBus.getDefault().post(tasksEvent);
        } catch (Exception e) {
            TasksEvent tasksEvent = new TasksEvent(getRequestId(), -2, null, 1);
            EventBus.getDefault().post(tasksEvent);
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        XLLog.log(TAG, "访问出错");
        // -1 with no Tasks object marks a failed request.
        TasksEvent tasksEvent = new TasksEvent(getRequestId(), -1, null, 1);
        EventBus.getDefault().post(tasksEvent);
    }
}
