/*
 * Unbinds the remote box for a pid with a GET request. As a queued task, handleResponse and
 * handleError post a RemoteDownloadUnBindEvent with a result code. As an Observable,
 * UnBindOnSubscribe performs the request and UnBindResultMapper turns the body into an Integer.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadUnBindEvent;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 远程盒子解绑请求
 */
public class RemoteDownloadUnBindReqTask extends RemoteDownloadAbstractRequest {
    static String TAG = RemoteDownloadUnBindReqTask.class.getName();
    private String pid;
    public RemoteDownloadUnBindReqTask(String pid){
        super();
        this.pid = pid;
    }
    /**
     * Example: pid p1 gives unbindApi?pid=p1 followed directly by the common params.
     */
    @Override
    public String getUrl() {
        StringBuffer urlStringBuffer = new StringBuffer();
        urlStringBuffer.append(ServerConfig.unbindApi);
        urlStringBuffer.append("?");
        urlStringBuffer.append("pid");
        urlStringBuffer.append("=");
        urlStringBuffer.append(pid);
        urlStringBuffer.append(getCommonParams());

        XLLog.log(TAG, "Url=" + urlStringBuffer.toString());
        return urlStringBuffer.toString();
    }
    @Override
    public String getBody() {
        return null;
    }

    /**
     * The server's rtn is posted unchanged, so {"rtn":0} gives an event with 0. A body that is not
     * JSON, or has no integer rtn, posts -2 instead.
     */
    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "response="+response);
        JSONObject object = null;
        int rtn = 0;
        try {
            object = new JSONObject(response);
            rtn = object.getInt("rtn");
            EventBus.getDefault().post(new RemoteDownloadUnBindEvent(getRequestId(), rtn, getUserData()));
        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new RemoteDownloadUnBindEvent(getRequestId(), -2, getUserData()));
        }
    }
    @Override
    public void handleError(int errorCode, VolleyError volleyError){
        XLLog.log(TAG, "handleError "+volleyError.getLocalizedMessage());
        EventBus.getDefault().post(new RemoteDownloadUnBindEvent(getRequestId(), -1, getUserData()));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * Built on first call and cached, so later callers share one Observable. Observable.create
     * runs the OnSubscribe for each subscriber, so each subscription still sends its own request.
     */
    private Observable<Integer> observable;

    public Observable<Integer> getObservable(){
        if(observable == null){
            observable = Observable.create(new UnBindOnSubscribe(this))
                    .map(new UnBindResultMapper(this));
        }
        return observable;
    }

}
