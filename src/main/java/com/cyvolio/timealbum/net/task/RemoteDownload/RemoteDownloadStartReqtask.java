/*
 * Asks the server to start a batch of tasks for a pid and posts a TasksEvent with the outcome.
 * Tasks are queued with addTask and joined into the URL when getUrl runs, so they must be added
 * before the request is issued. Event codes are the server's rtn, -2 for an unparsable reply and
 * -1 for a network failure. Every event ends with 0, which separates it from the pause request's
 * events.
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

/**
 * 远程下载开始下载
 */
public class RemoteDownloadStartReqtask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadStartReqtask.class.getName();

    private String pid;
    private ArrayList<String> tasks;

    public RemoteDownloadStartReqtask(String pid) {
        this.pid = pid;
        tasks = new ArrayList<>();
    }

    /**
     * 添加任务
     */
    public void addTask(String taskId, int type) {
        // Stores "taskId_type"; for example, addTask("a1", 0) gives "a1_0", and duplicates are
        // kept.
        tasks.add(taskId + "_" + type);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.startApi);
        sb.append("?pid=");
        sb.append(pid);
        sb.append("&tasks=");
        // Entries are comma-joined without a trailing comma; an empty list leaves "tasks="
        // followed directly by the common parameters.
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
            // The server's rtn is forwarded unchanged; the trailing 0 marks a start result.
            TasksEvent tasksEvent = new TasksEvent(getRequestId(), taskResponse.getRtn(), taskResponse,
                    0);
            EventBus.getDefault().post(tasksEvent);
        } catch (Exception e) {
            // -2 with no Tasks object marks an unparsable reply, including a null Gson result.
            TasksEvent tasksEvent = new TasksEvent(getRequestId(), -2, null, 0);
            EventBus.getDefault().post(tasksEvent);
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        XLLog.log(TAG, "访问出错");
        // -1 with no Tasks object marks a failed request.
        TasksEvent tasksEvent = new TasksEvent(getRequestId(), -1, null, 0);
        EventBus.getDefault().post(tasksEvent);
    }
}
