/*
 * Asks the server for the status of remote-box download tasks and reports the result over
 * EventBus. The constructor parses each task JSON string into a WebJSTaskInfo and joins their ids
 * into a comma list, and getUrl puts that list, the pid and needUrl into a GET query.
 * handleResponse and handleError both pass the kept task list to
 * WebJSInterfaceUtil.mergeTaskStatus and post a WebViewEvent with code 3 for remoteId. That event
 * is flagged true only when the reply parsed and carries tasks.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadStatusResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebViewEvent;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程盒子下载状态请求
 * 创建请求时传入的是任务的json串，解析成任务对象后取出任务id拼接请求参数
 */
public class RemoteDownloadStatusReqTask extends RemoteDownloadAbstractRequest {
    private static String TAG = RemoteDownloadStatusReqTask.class.getSimpleName();
    //登陆pid
    private String pid;
    private int needUrl;
    private String remoteId;
    /**
     * Comma-joined ids of the parsed tasks, sent as the tasks query value.
     */
    private String taskIds;
    /**
     * Kept so the reply's statuses can be merged back into the same task objects.
     */
    private List<WebJSInterfaceUtil.WebJSTaskInfo> taskList;
    /**
     * Task strings that parse to null, such as empty strings, are dropped. For example, tasks with
     * ids 7 and 9 around an empty string give taskIds "7,9". A malformed string throws out of the
     * constructor.
     */
    public RemoteDownloadStatusReqTask(String pid,int needUrl,String remoteId,String[] taskInfos){
        super();
        this.pid = pid;
        this.needUrl = needUrl;
        this.remoteId = remoteId;
        // A null array gets -1, so the one size < 1 test covers both null and empty input, leaving
        // taskIds empty and taskList null.
        int size = taskInfos != null ? taskInfos.length : -1;
        if(size < 1){
            taskIds = "";
            taskList = null;
        }else{
            taskList = new ArrayList<WebJSInterfaceUtil.WebJSTaskInfo>(size);
            for(String str : taskInfos){
                WebJSInterfaceUtil.WebJSTaskInfo info = new Gson().fromJson(str,new TaskTypeToken(this).getType());
                if(info != null)
                    taskList.add(info);
            }
            // Recounted after dropping nulls. If every entry was dropped, taskIds is empty while
            // taskList is an empty list rather than null.
            size = taskList.size();
            if(size==0){
                taskIds = "";
            }else{
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<size;i++){
                    sb.append(taskList.get(i).getTaskId());
                    // A comma goes only between ids, never after the last one.
                    if(i<size-1){
                        sb.append(",");
                    }
                }
                taskIds = sb.toString();
            }
        }
    }
    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getAcceptEncoding() {
        return "gzip";
    }

    /**
     * Values are appended without encoding, and getCommonParams is joined straight onto the
     * needUrl value. Example: pid p1, taskIds "7,9" and needUrl 1 give
     * listApi?pid=p1&tasks=7,9&needUrl=1, followed by the common params.
     */
    @Override
    public String getUrl() {
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(ServerConfig.listApi);
        urlStringBuffer.append("?");
        urlStringBuffer.append("pid");
        urlStringBuffer.append("=");
        urlStringBuffer.append(pid);
        urlStringBuffer.append("&");
        urlStringBuffer.append("tasks");
        urlStringBuffer.append("=");
        urlStringBuffer.append(taskIds);
        urlStringBuffer.append("&");
        urlStringBuffer.append("needUrl");
        urlStringBuffer.append("=");
        urlStringBuffer.append(needUrl);
        urlStringBuffer.append(getCommonParams());
        XLLog.log(TAG, "url=" + urlStringBuffer.toString());
        return urlStringBuffer.toString();
    }
    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "handleMessage response=" + response);
        JsonManager jsonManager = JsonManager.getInstance();
        RemoteDownloadStatusResponse statusResponse;
        try {
            // JsonSyntaxException extends JsonParseException, so a malformed body lands in the
            // catch and is handled like a reply without tasks.
            statusResponse = jsonManager.getGson().fromJson(response, RemoteDownloadStatusResponse.class);
        } catch (JsonParseException e) {
            XLLog.log(TAG, "handleMessage parse error");
            statusResponse = null;
        }
        if (statusResponse != null && statusResponse.getTasks() != null) {//正常返回
            EventBus.getDefault().post(new WebViewEvent(3, remoteId,true, WebJSInterfaceUtil.getInstance().mergeTaskStatus(taskList, statusResponse.getTasks())));
        }else{//出错
            EventBus.getDefault().post(new WebViewEvent(3, remoteId,false, WebJSInterfaceUtil.getInstance().mergeTaskStatus(taskList, null)));
        }
    }
    @Override
    public void handleError(int errorCode, VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            XLLog.log(TAG, "handleError 错误 errorcode = " + volleyError.networkResponse.statusCode);
        } else {
            XLLog.log(TAG, "handleError 错误");
        }
        volleyError.printStackTrace();
        // 返回失败
        RemoteDownloadTaskListEvent event = new RemoteDownloadTaskListEvent(getRequestId(), -1, "网络错误，无法获取下载状态！", null);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new WebViewEvent(3, remoteId,false, WebJSInterfaceUtil.getInstance().mergeTaskStatus(taskList, null)));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

}
