/*
 * Sets whether a binding is public by sending auth, userid and pid as a GET query to
 * setBindAuthApi. The result goes out as a SetBindAuthEvent that carries pid, userId and auth
 * back, so listeners know which change it answers. The code is 0 on success, the server's rtn when
 * it is non-zero, -2 when the reply cannot be parsed, and -1 on a network error.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.SetBindAuthEvent;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定公开或者非公开的任务。
 *
 */
public class SetBindAuthRequestTask extends RemoteDownloadAbstractRequest{
    public String TAG = SetBindAuthRequestTask.class.getSimpleName();
    private String userId;
    private String pid;
    /**
     * 0 means public and 1 non-public, following the boolean constructor.
     */
    private int auth;

    public SetBindAuthRequestTask(String userId,String pid, int auth) {
        super();
        this.userId = userId;
        this.pid = pid;
        this.auth = auth;
    }

    /**
     * true maps to auth 0 and false to auth 1. Java still calls the no-arg super constructor
     * implicitly, so both constructors leave the same state.
     */
    public SetBindAuthRequestTask(String userId,String pid, boolean isPublic) {
        this.userId = userId;
        this.pid = pid;
        this.auth = isPublic?0:1;
    }
    
    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(ServerConfig.setBindAuthApi +"?");
        // The query parameter order follows HashMap iteration, so it is not fixed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("auth", String.valueOf(auth));
        map.put("userid", userId);
        map.put("pid", pid);
        builder.append(FileSizeFormat.toQueryString(map));
        XLLog.log(TAG, "url=" + builder.toString());
        return builder.toString();
    }

    @Override
    public String getBody() {
        return null;
    }

    /**
     * The event starts as a success and is only overwritten on failure. {"rtn":0} posts 0 with an
     * empty message, {"rtn":3} posts 3 with the server-error message, and a non-JSON body posts
     * -2.
     */
    @Override
    public void handleResponse(String response) {
        XLLog.log(TAG, "response="+response);
        SetBindAuthEvent event = new SetBindAuthEvent(getRequestId(), 0, "", pid, userId, auth, getUserData());
        try {
            JSONObject object = new JSONObject(response);
            int rtnCode = object.getInt("rtn");
            if(rtnCode != 0){
                event.setErrorCode(rtnCode);
                event.setErrorMsg("请求失败，服务器返回错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            event.setErrorCode(-2);
            event.setErrorMsg("请求失败，服务器返回的数据解析错误");
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void handleError(int errorCode, VolleyError volleyError) {
        XLLog.log(TAG, "handleError + "+volleyError.toString());
        EventBus.getDefault().post(new SetBindAuthEvent(getRequestId(), -1, "请求失败，访问网络时发生错误", pid, userId, auth, getUserData()));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
