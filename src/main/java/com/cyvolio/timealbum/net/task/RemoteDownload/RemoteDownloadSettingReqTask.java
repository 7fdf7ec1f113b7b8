/*
 * Updates remote download settings for a pid and posts a RemoteDownloadSettingEvent with the
 * outcome. The request is a GET whose query holds only the options a caller has set. Each setter
 * stores a string value under a fixed key in params, and getUrl appends every entry after pid. The
 * response handlers attach getRequestId, getUserData and pid to the event. Results can also be
 * consumed through getSettingObservable, which wraps this request once and caches the result.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadSettingEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadSettingResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 远程下载设置
 */
public class RemoteDownloadSettingReqTask extends RemoteDownloadAbstractRequest {
    static String TAG = RemoteDownloadSettingReqTask.class.getSimpleName();
    /**
     * Sent as the event message, with code -1, when the request itself fails.
     */
    public static String requestErrorMessage = "请求服务器时发生错误，请稍后重试!";
    /**
     * Sent as the event message, with code -2, when the reply cannot be parsed.
     */
    public static String parseErrorMessage = "解析服务器返回的数据时发生错误，请稍后重试!";

    private Observable<RemoteDownloadSettingResponse> settingObservable;

    private String pid;
    /**
     * Only keys whose setters were called are sent; calling a setter again overwrites the earlier
     * value.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Leaves pid null; without setPid the URL contains pid=null, because StringBuffer appends null
     * as that text.
     */
    public RemoteDownloadSettingReqTask() {
    }

    public RemoteDownloadSettingReqTask(String pid) {
        this.pid = pid;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ServerConfig.settingsApi);
        sb.append("?pid=");
        sb.append(getPid());
        // This is a HashMap, so the order of parameters in the URL is not fixed. Values are
        // URL-encoded as UTF-8 before they are appended.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            // A null value, which only setDefaultPath can store, is appended as the text "null".
            sb.append(entry.getValue() == null ? null : encode(entry.getValue()));
        }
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
        XLLog.log(TAG, "response=" + response);
        RemoteDownloadSettingEvent event = null;
        try {
            Gson gson = new Gson();
            RemoteDownloadSettingResponse settingResponse = gson.fromJson(response, RemoteDownloadSettingResponse.class);
            // The code is 0 for any reply Gson can parse, whatever it contains; an empty reply
            // gives code 0 with a null response. The event is posted once after the try block on
            // either branch.
            event = new RemoteDownloadSettingEvent(getRequestId(), 0, "", settingResponse,getUserData(),pid);
        } catch (Exception e) {
            event = new RemoteDownloadSettingEvent(getRequestId(), -2, parseErrorMessage, null, getUserData(), pid);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void handleError(int requestCode, VolleyError volleyError) {
        XLLog.log(TAG, "访问失败 " + volleyError.getMessage());
        RemoteDownloadSettingEvent event = new RemoteDownloadSettingEvent(getRequestId(), -1, requestErrorMessage, null, getUserData(), pid);
        EventBus.getDefault().post(event);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    // 下行限速
    public void setDownloadSpeedLimit(int downloadSpeedLimit) {
        params.put("downloadSpeedLimit", String.valueOf(downloadSpeedLimit));
    }

    // 上行限速
    public void setUploadSpeedLimit(int uploadSpeedLimit) {
        params.put("uploadSpeedLimit", String.valueOf(uploadSpeedLimit));
    }

    // 限速开始时间
    public void setSlStartTime(int slStartTime) {
        params.put("slStartTime", String.valueOf(slStartTime));
    }

    // 限速结束时间
    public void setSlEndTime(int slEndTime) {
        params.put("slEndTime", String.valueOf(slEndTime));
    }

    // 最大运行任务数量
    public void setMaxRunTaskNumber(int maxRunTaskNumber) {
        params.put("maxRunTaskNumber", String.valueOf(maxRunTaskNumber));
    }

    // 是否自动开启离线
    public void setAutoOpenLixian(boolean autoOpenLixian) {
        // Booleans are sent as 1 or 0; for example, setAutoOpenLixian(true) sends
        // autoOpenLixian=1.
        if (autoOpenLixian) {
            params.put("autoOpenLixian", String.valueOf(1));
        } else {
            params.put("autoOpenLixian", String.valueOf(0));
        }
    }

    // 是否自动开启vip
    public void setAutoOpenVip(boolean autoOpenVip) {
        if (autoOpenVip) {
            params.put("autoOpenVip", String.valueOf(1));
        } else {
            params.put("autoOpenVip", String.valueOf(0));
        }
    }

    // 是否自动下载字幕
    public void setAutoDlSubtitle(boolean autoDlSubtitle) {
        if (autoDlSubtitle) {
            params.put("autoDlSubtitle", String.valueOf(1));
        } else {
            params.put("autoDlSubtitle", String.valueOf(0));
        }
    }

    // 同步范围
    public void setSyncRange(int syncRange) {
        params.put("syncRange", String.valueOf(syncRange));
    }

    public void setDefaultPath(String defaultPath) {
        // The path is stored as given; getUrl encodes it.
        params.put("defaultPath", defaultPath);
    }

    public Observable<RemoteDownloadSettingResponse> getSettingObservable() {
        if (settingObservable == null) {
            // Built on the first call only; later calls return the same Observable, and both of
            // its stages are handed this request object.
            settingObservable = Observable.create(new SettingOnSubscribe(this)).map(new SettingMapper(this));
        }
        return settingObservable;
    }
}
