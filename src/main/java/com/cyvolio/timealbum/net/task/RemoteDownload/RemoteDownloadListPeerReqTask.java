/*
 * Requests the peer list for a given type and posts a RemoteDownloadListPeerEvent carrying the
 * request id and getUserData. getUrl sends type plus the common parameters. handleResponse turns
 * any parsed reply into a success event, and handleError builds a readable message out of the
 * Volley error. The event codes are 0 for a parsed reply, -2 for an unparsable one and -1 for a
 * network failure.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadListPeerEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadListPeerResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

public class RemoteDownloadListPeerReqTask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadListPeerReqTask.class.getSimpleName();
    /**
     * Sent unchanged as the type query parameter; the constructor always overwrites the default 0.
     */
    private int type = 0;

    public RemoteDownloadListPeerReqTask(int type) {
        this.type = type;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.listPeerApi);
        sb.append("?type=");
        sb.append(type);
        sb.append(getCommonParams());
        XLLog.log(TAG, "url=" + sb.toString());
        return sb.toString();
    }

    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "handleMessage response=" + response);

        try {

            Gson gson = new Gson();
            RemoteDownloadListPeerResponse taskResponse = gson.fromJson(response, RemoteDownloadListPeerResponse.class);

            // The code is fixed at 0 here and no status field inside the parsed response is
            // checked, so subscribers must inspect taskResponse themselves; an empty reply gives
            // code 0 with a null response.
            RemoteDownloadListPeerEvent listPeerEvent = new RemoteDownloadListPeerEvent(getRequestId(), 0, "", taskResponse, getUserData());
            EventBus.getDefault().post(listPeerEvent);

        } catch (Exception e) {
            RemoteDownloadListPeerEvent listPeerEvent = new RemoteDownloadListPeerEvent(getRequestId(), -2, "json error", null, getUserData());
            EventBus.getDefault().post(listPeerEvent);
        }
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        if (null != volleyError && null != volleyError.networkResponse) {
            XLLog.log(TAG, "handleError 错误 errorcode = " + volleyError.networkResponse.statusCode);
        } else {
            XLLog.log(TAG, "handleError 错误");
        }

        // The message collects the error text, then its message, its cause and the HTTP status,
        // each only when present. For a 500 reply with no message or cause, it ends with " error
        // code = 500".
        String errorMessage = "Error = " + volleyError.toString() + "\n";
        if (null != volleyError) {
            if (null != volleyError.getMessage()) {
                errorMessage = errorMessage + " error message:" + volleyError.getMessage();
            }
            if (null != volleyError.getCause()) {
                errorMessage = errorMessage + " error cause:" + volleyError.getCause().toString();
            }
            if (null != volleyError.networkResponse) {
                errorMessage = errorMessage + " error code = " + volleyError.networkResponse.statusCode;
            }
        }

        RemoteDownloadListPeerEvent listPeerEvent = new RemoteDownloadListPeerEvent(getRequestId(), -1, errorMessage, null, getUserData());
        EventBus.getDefault().post(listPeerEvent);
    }

    @Override
    public String buildParams() {
        // Returns the parent's value unchanged; the override only adds a log line.
        String cookie = super.buildParams();
        XLLog.log(TAG, "cookie=" + cookie);
        return cookie;
    }
}
