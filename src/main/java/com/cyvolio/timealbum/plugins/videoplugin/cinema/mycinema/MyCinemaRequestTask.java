/*
 * Fetches one page of the user's movie-request answers with a GET built from user_id, page and
 * page_size, and hands the parsed MyCinemaResponse to a MyCinemaCallback. When a callback is
 * present, each outcome reaches it once. It gets 0 with the response when the parse is non-null.
 * It gets -1 with a null response for a null parse, a parse exception or a network error. A null
 * callback is allowed, and results are then dropped.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * 我的求片信息接口
 * <p/>
 */
public class MyCinemaRequestTask extends BaseRequest {
    private static final String TAG = MyCinemaRequestTask.class.getSimpleName();
    /** 用户帐户的userId */
    private String userId;
    private int page;
    private int pageSize;
    private MyCinemaCallback callback;

    /**
     * 求片消息构造函数
     * 
     * @param user
     *            userId如有的话，并填入，没有则使用"0"
     */
    public MyCinemaRequestTask(String user, int page, int pageSize, MyCinemaCallback callback) {
        // A missing user id is sent as user_id=0 rather than left out.
        this.userId = !TextUtils.isEmpty(user) ? user : "0";
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(ServerConfig.mineAnswersUrl);
    	builder.append("?user_id=").append(userId);
        builder.append("&page=").append(page);
        builder.append("&page_size=").append(pageSize);
        XLLog.c(TAG, "initUrl : " + builder);
        return builder.toString();
    }

    @Override
    public int getMethod() {
        // 0 matches Volley's Request.Method.GET, and getBody returns null because the GET carries
        // no body.
        return 0;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String response) {
        XLLog.c(TAG, "handleMessage response:" + response);

        try {
            Gson gson = JsonManager.getInstance().getGson();
            MyCinemaResponse moviePicResponse = gson.fromJson(response, MyCinemaResponse.class);
            // A null parse result, as Gson gives for an empty body, is reported as an error.
            if (moviePicResponse != null && callback != null) {
                callback.onResult(0, "", moviePicResponse);
            } else if (callback != null) {
                callback.onResult(-1, "", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(-1, "", null);
            }
        }

    }

    @Override
    public void handleError(int errorCode, VolleyError error) {
        XLLog.d(TAG, "handleError code :" + errorCode);
        if (callback != null) {
            // Only this path fills errorString, with the VolleyError message; parse failures pass
            // an empty string.
            callback.onResult(-1, error.getMessage(), null);
        }
    }

    public interface MyCinemaCallback {
        void onResult(int errorCode, String errorString, MyCinemaResponse response);
    }
}
