/*
 * Asks the server by GET for the auth mode a user has on the device pid and reports the result on
 * the EventBus as a GetBindAuthEvent. The URL carries userid and pid as a query string, and there
 * is no body. handleResponse posts one event per reply, carrying either the server's mode or an
 * error code. handleError posts code -1.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.GetBindAuthEvent;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetbindAuthRequestTask extends RemoteDownloadAbstractRequest {

    public String TAG = GetbindAuthRequestTask.class.getSimpleName();
    private String userId;
    private String pid;

    public GetbindAuthRequestTask(String userId, String pid) {
        super();
        this.userId = userId;
        this.pid = pid;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(ServerConfig.getBindAuthApi + "?");
        // HashMap iteration order is unspecified, so userid and pid may appear in either order in
        // the query.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("pid", pid);
        String urlParams = FileSizeFormat.toQueryString(params);
        builder.append(urlParams);
        XLLog.info(TAG, "url=" + builder.toString());
        return builder.toString();
    }

    @Override
    public String getBody() {
        return null;
    }

    /**
     * Posts exactly one GetBindAuthEvent per response: the server's nonzero rtn as the error code, -2
     * when the JSON cannot be read, otherwise the auth mode with code 0.
     */
    @Override
    public void handleResponse(String response) {
        XLLog.info(TAG, "response=" + response);
        // The event starts as a success (code 0, mode 0), and the branches below only overwrite
        // fields on it; a reply with rtn 0 and a readable auth posts code 0 with that mode.
        GetBindAuthEvent event = new GetBindAuthEvent(getRequestId(), 0, "", pid, userId, 0, getUserData());
        try {
            JSONObject json = new JSONObject(response);
            int errorCode = json.getInt("rtn");
            // A nonzero rtn is passed through as the error code and auth is not read; for example,
            // rtn 5 posts code 5 with the mode left at 0.
            if (errorCode != 0) {
                event.setErrorCode(errorCode);
                event.setErrorMsg("获取设备关联权限失败，服务器返回错误");
            } else {
                int mode = json.getInt("auth");
                event.setMode(mode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -2 covers a body that isn't JSON and a missing or non-numeric rtn or auth field,
            // keeping it apart from the -1 that handleError uses.
            event.setErrorCode(-2);
            event.setErrorMsg("获取设备关联权限失败，数据解析错误");
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void handleError(int errorCode, VolleyError error) {
        XLLog.info(TAG, "handleError + " + error.toString());
        // Network failures always post -1 with mode 0; the errorCode argument is not used.
        EventBus.getDefault().post(new GetBindAuthEvent(getRequestId(), -1, "获取设备关联权限失败，网络请求错误", pid, userId, 0, getUserData()));
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

}
