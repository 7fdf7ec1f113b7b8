/*
 * Submits a URL to the remote box service for resolving. The query carries only pid and the common
 * params, and the target URL travels in a form-encoded POST body. Replies are parsed into
 * RemoteDownloadUrlResolveResponse and posted as a RemoteDownloadUrlResolveEvent with code 0, with
 * -2 on a parse failure, or with -1 on a network error.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadUrlResolveEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadUrlResolveResponse;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

/**
 * 远程盒子提交url进行解析的请求
 *
 */
public class RemoteDownloadUrlResolveReqTask extends RemoteDownloadAbstractRequest {
    private static String TAG = RemoteDownloadUrlResolveReqTask.class.getSimpleName();
    //登陆pid  
    private String pid;
    //要解析的url
    private String url;

    public RemoteDownloadUrlResolveReqTask(String pid,String url){
        super();
        this.pid = pid;
        this.url = url;
    }
    @Override
    public String getUrl() {
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(ServerConfig.urlResolveApi);
        urlStringBuffer.append("?");
        urlStringBuffer.append("pid");
        urlStringBuffer.append("=");
        urlStringBuffer.append(pid);
        urlStringBuffer.append(getCommonParams());
        XLLog.log(TAG, "url=" + urlStringBuffer.toString());
        return urlStringBuffer.toString();
    }
    @Override
    public String getBody() {
        XLLog.log(TAG, "initRequest 原始url = "+url);
        //先解码一次
        String newUrl = Uri.decode(url);
        XLLog.log(TAG, "initRequest 对原始url进行一次decode = "+newUrl);
        //需要重新编码
        String param = "{\"url\":"+JsonManager.getInstance().getGson().toJson(newUrl)+"}";
        String parameterString = "json=" + Uri.encode(param);
        XLLog.log(TAG, "initRequest 再进行一次encode = "+parameterString);
        return parameterString;
    }
    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "handleMessage response=" + response);
        RemoteDownloadUrlResolveResponse resolveResponse=null;
        try {
            // Gson returns null for an empty body, so that case posts code 0 with a null response
            // rather than -2.
            resolveResponse = new Gson().fromJson(response, RemoteDownloadUrlResolveResponse.class);
            EventBus.getDefault().post(new RemoteDownloadUrlResolveEvent(getRequestId(), 0, resolveResponse, getUserData()));
        }catch(Exception e) {
            EventBus.getDefault().post(new RemoteDownloadUrlResolveEvent(getRequestId(), -2, null, getUserData()));
        }
    }
    @Override
    public void handleError(int errorCode, VolleyError volleyError){
        XLLog.log(TAG, "handleError 错误");
        EventBus.getDefault().post(new RemoteDownloadUrlResolveEvent(getRequestId(), -1, null, getUserData()));
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Matches the key=value body built by getBody.
     */
    @Override
    public String getBodyContentType(){
        return "application/x-www-form-urlencoded";
    }
}
