/*
 * Looks up the remote account bound to a pid and posts a RemoteDownloadGetRemoteUseridEvent with
 * the result. The request is a plain GET whose URL carries only pid. userId is never sent; it is
 * only echoed back in the event together with getUserData, so a subscriber can tell which caller
 * and user the answer belongs to. A parsed reply yields the server's rtn and a parse failure
 * yields -2. A transport failure yields either the HTTP status or -3.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadGetRemoteUseridEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadGetRemoteUseridResponse;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

/**
 * 获取绑定用户名的远程帐号 user_id
 */
public class RemoteDownloadGetRemoteUserid extends RemoteDownloadAbstractRequest {

    private static final String TAG = RemoteDownloadGetRemoteUserid.class.getSimpleName();

    private String pid;
    private String userId;

    public RemoteDownloadGetRemoteUserid(String pid, String userId) {
        this.pid = pid;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        // Unlike the other tasks here, no common parameters are appended to this URL.
        String url = ServerConfig.getRemoteUserIdApi + "?" + "pid=" + pid;
        XLLog.d(TAG, "iniUrl url = " + url);
        return url;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public void handleResponse(String response) {
        XLLog.d(TAG, "pid = " + pid + ", handleMessage reponse = " + response);
        RemoteDownloadGetRemoteUseridEvent event;

        try {
            Gson gson = JsonManager.getInstance().getGson();

            RemoteDownloadGetRemoteUseridResponse gruResponse = gson.fromJson(response,
                    RemoteDownloadGetRemoteUseridResponse.class);
            // The user name arrives percent-encoded and is decoded with Uri.decode before it
            // reaches the event; the id and the bind flag are copied unchanged.
            RemoteDownloadGetRemoteUseridResponse.Entities entities = new RemoteDownloadGetRemoteUseridResponse.Entities(
                    gruResponse.remoteuserid, Uri.decode(gruResponse.remoteusername), gruResponse.userisbind);
            event = new RemoteDownloadGetRemoteUseridEvent(gruResponse.rtn, pid, userId, entities, "ok");
            event.setUserData(getUserData());
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            // -2 with no entities marks an unparsable reply; a null Gson result also ends here,
            // because reading its fields throws.
            event = new RemoteDownloadGetRemoteUseridEvent(-2, pid, userId, null, "exception");
            event.setUserData(getUserData());
            EventBus.getDefault().post(event);

            e.printStackTrace();
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        RemoteDownloadGetRemoteUseridEvent event;

        // -3 stays as the code when the error carries no HTTP response. Otherwise the HTTP status
        // replaces it, so a 404 reply posts an event with code 404 and a message ending in ",
        // errorcode = 404".
        int statusCode = -3;
        String errorMessage = volleyError.toString();
        if (null != volleyError && null != volleyError.networkResponse) {
            statusCode = volleyError.networkResponse.statusCode;
            errorMessage = errorMessage + ", errorcode = " + statusCode;
        }
        XLLog.d(TAG, "pid = " + pid + ", handleError: errormessage = " + errorMessage);

        event = new RemoteDownloadGetRemoteUseridEvent(statusCode, pid, userId, null, errorMessage);
        event.setUserData(getUserData());
        EventBus.getDefault().post(event);
    }
}
