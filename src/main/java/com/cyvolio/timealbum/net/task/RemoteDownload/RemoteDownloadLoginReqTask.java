/*
 * Sends a GET to the login endpoint with pid and the common parameters. Both callbacks only log.
 * No event is posted, so the outcome cannot be observed through the EventBus.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

public class RemoteDownloadLoginReqTask extends RemoteDownloadAbstractRequest {

    private static String TAG = RemoteDownloadLoginReqTask.class.getSimpleName();
    private String pid;

    public RemoteDownloadLoginReqTask(String pid) {
        this.pid = pid;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.loginApi);
        sb.append("?pid=");
        sb.append(pid);
        sb.append(getCommonParams());
        XLLog.log(TAG, "url=" + sb.toString());
        return sb.toString();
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
        // The reply is logged but never parsed.
        XLLog.log(TAG, "handleMessage response=" + response);
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        // Unlike the other tasks, a failure posts nothing; only the error's message is logged.
        XLLog.log(TAG, "handleMessage handleError=" + volleyError.getMessage());
    }
}
