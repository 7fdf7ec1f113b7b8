/*
 * Creates ordinary file download tasks on the device pid with a POST. The form body's one json
 * field carries the URL-encoded Gson form of CreateTaskInfo, which is a target path plus a list of
 * CreateTaskItemInfo entries. The reply is parsed with JsonManager's shared Gson into
 * RemoteDownloadCreateTaskResponse and posted as a CreateTaskEvent whose code is the server's rtn.
 * Parse failures post -2 and network failures -1, each with a null response object.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.BaseBean;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RemoteDownloadCreateTaskReqTask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadCreateTaskReqTask.class.getSimpleName();
    private CreateTaskInfo taskInfo;
    private String pid;

    public RemoteDownloadCreateTaskReqTask(String pid, CreateTaskInfo taskInfo) {
        super();
        this.pid = pid;
        this.taskInfo = taskInfo;
    }

    @Override
    public String getUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ServerConfig.createTaskApi);
        buffer.append("?pid=");
        buffer.append(pid);
        // getCommonParams starts with '&', continuing the query opened by '?pid='.
        buffer.append(getCommonParams());
        XLLog.info(TAG, "url=" + buffer.toString());
        return buffer.toString();
    }


    /**
     * 
     * 创建下载任务有两个接口，一个创建BT下载、一个创建普通文件下载
     */
    @Override
    public String getBody() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("json=");
        Gson gson = new Gson();
        // A plain Gson leaves out null fields, so an item without ext_json, or an ext_json without
        // a cookie, sends no key for it.
        String json = gson.toJson(taskInfo);
        // URL-encoding keeps the JSON's quotes, braces and any '&' or '=' from breaking the form
        // encoding declared in getBodyContentType.
        buffer.append(encode(json));
        String bodyString = buffer.toString();
        XLLog.d(TAG, "requestbody = " + bodyString);
        return bodyString;
    }
   

  

    @Override
    public void handleResponse(String response) {
        try {
            XLLog.info(TAG, "handleMessage response=" + response);
            Gson gson = JsonManager.getInstance().getGson(); 
            RemoteDownloadCreateTaskResponse createTaskResponse = gson.fromJson(response, RemoteDownloadCreateTaskResponse.class);
            // Started with code 0 and then overwritten with rtn, so the event reports success only
            // when the server sends rtn 0.
            CreateTaskEvent event = new CreateTaskEvent(getRequestId(), 0, "", getUserData(), createTaskResponse);
            int errorCode = createTaskResponse.getRtn();
            event.setErrorCode(errorCode);
            // The failure message is attached whatever rtn is; subscribers must read the error
            // code to tell success from failure.
            event.setErrorMsg("创建下载任务失败，服务器错误(errorCode:" + errorCode + ")");
            EventBus.getDefault().post(event);
        }catch (Exception e) {
            CreateTaskEvent event = new CreateTaskEvent(getRequestId(), -2, "创建下载任务失败，解析服务器返回数据失败", getUserData(), null);
            EventBus.getDefault().post(event);
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(int errorCode, VolleyError error) {
        XLLog.info(TAG, "handleError 错误"); 
        // Always -1 for network failures; the errorCode argument and the HTTP status are not used.
        CreateTaskEvent event = new CreateTaskEvent(getRequestId(), -1, "创建下载任务失败，网络错误，请重试", getUserData(), null);
        EventBus.getDefault().post(event);
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * 创建普通文件下载
     * 
     *
     */

    public static class CreateTaskInfo extends BaseBean {

        public String path;

        /**
         * Starts empty so callers can add items directly; Gson writes [] when none are added.
         */
        public ArrayList<CreateTaskItemInfo> tasks = new ArrayList<CreateTaskItemInfo>();
    }

    public static class CreateTaskItemInfo extends BaseBean {

        public String cid;

        public String name;

        /**
         * Stored as a long, so sizes above 2 GiB fit without overflow.
         */
        public long filesize;

        public String ref_url;

        public String url;

        public String gcid;

        public ExtJsonInfo ext_json;
    }

    public static class ExtJsonInfo extends BaseBean {

        public int autoname;

        public String cookie;
    }
}
