/*
 * Fetches the sub-task list of one task for a given pid and reports the outcome by posting a
 * BtSubListEvent on the default EventBus. getUrl builds a GET query from pid, taskId and the
 * shared common parameters. handleResponse parses the JSON with Gson, while handleError covers
 * transport failures. Both paths tag the event with getRequestId so subscribers can match it to
 * this request.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.BtSubListEvent;
import com.cyvolio.timealbum.net.response.GetBtSubListResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

/**
 * 获取bt子任务列表
 */
public class RemoteDownloadGetBtSubListReqTask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadGetBtSubListReqTask.class.getSimpleName();

    private String pid;
    private String taskId;

    public RemoteDownloadGetBtSubListReqTask(String pid, String taskId) {
        this.pid = pid;
        this.taskId = taskId;
    }

    @Override
    public int getMethod() {
        // 0 is Volley's Request.Method.GET value, the method the other tasks here name explicitly.
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.getBtSubListApi);
        sb.append("?pid=");
        sb.append(pid);
        sb.append("&taskid=");
        sb.append(taskId);
        sb.append(getCommonParams());
        XLLog.log(TAG, "url=" + sb.toString());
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
            Gson gson = new Gson();
	        GetBtSubListResponse getBtSubListResponse = gson.fromJson(response, GetBtSubListResponse.class);
            // The server's own rtn is passed through, so a reply that parses can still carry a
            // nonzero code.
            BtSubListEvent btSubListEvent = new BtSubListEvent(getRequestId(),getBtSubListResponse.rtn,getBtSubListResponse);
            EventBus.getDefault().post(btSubListEvent);
        } catch (Exception e) {
            // -2 with no response marks a reply that could not be used; a null result from Gson
            // also lands here, because reading its rtn throws.
            BtSubListEvent btSubListEvent = new BtSubListEvent(getRequestId(),-2, null);
            EventBus.getDefault().post(btSubListEvent);
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        XLLog.log(TAG,"访问出错");
        // -1 with no response object marks a failed request.
        BtSubListEvent btSubListEvent = new BtSubListEvent(getRequestId(), -1,null);
        EventBus.getDefault().post(btSubListEvent);
    }
}
