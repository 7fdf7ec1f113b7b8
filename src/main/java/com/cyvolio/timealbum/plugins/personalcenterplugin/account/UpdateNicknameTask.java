/*
 * Sends a user's nickname to the app server as a form-encoded request queued on the shared request
 * manager, and reports the outcome to an optional listener. updateNickname builds and queues the
 * task. The overridden getters supply the URL, form body, content type and method. handleResponse
 * or handleError turns the reply into at most one listener call.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.DeviceRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateNicknameTask extends DeviceRequestTask {

    private static final String TAG = UpdateNicknameTask.class.getSimpleName();

    private String userId;
    private String nickname;
    private UpdateResultListener callback;

    /**
     * Codes: 0 for success, the server's code for a rejection, and -1 for a transport error or a
     * reply that is not valid JSON.
     */
    public interface UpdateResultListener {
        /**
         * 更新昵称的回调
         */
        void onResult(int code, String msg, String response);
    }

    public UpdateNicknameTask(String userId, String nickname,
                              UpdateResultListener callback) {
        this.userId = userId;
        this.nickname = nickname;
        this.callback = callback;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.nickNameApi);
        XLLog.d(TAG, "url:" + sb.toString());
        return sb.toString();
    }

    @Override
    public String getParams() {
        StringBuilder sb = new StringBuilder();
        // The user id is appended as is and only the nickname is encoded; for example, user 42
        // with "a b&c" gives user_id=42&user_nick_name=a+b%26c.
        sb.append("user_id=").append(userId);
        sb.append("&user_nick_name=").append(encode(nickname));
        XLLog.d(TAG, "url parm:" + sb.toString());
        return sb.toString();
    }

    // 表单参数需 URL 编码，避免昵称中的特殊字符破坏参数
    private static String encode(String value) {
        // A null nickname stays null, and StringBuilder then appends the text null.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this raw-value fallback is not reached in
            // practice.
            return value;
        }
    }

    @Override
    public String getBodyContentType() {
        XLLog.e(TAG, "initContentType() : application/x-www-form-urlencoded");
        return "application/x-www-form-urlencoded";
    }

    @Override
    public void handleResponse(String response) {
        XLLog.d(TAG, "response:" + response);
        // Starts at -1, so a reply that fails JSON parsing reports -1 from the catch block.
        int code = -1;
        try {
            JSONObject obj = new JSONObject(response);
            // optInt gives 0 when the key is missing or not numeric, so such a reply is reported
            // as success.
            code = obj.optInt("code");
            String message = obj.optString("message");
            if (code == 0) {
                if (callback != null) {
                    callback.onResult(0, message, response);
                }
            } else {
                if (callback != null) {
                    callback.onResult(code, message, response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onResult(code, e.getMessage(), response);
            }
        }
    }

    @Override
    public void handleError(int what, VolleyError error) {
        XLLog.d(TAG, "errorCode:" + what + ";errorMsg:" + error.getMessage());
        if (callback != null) {
            // Transport failures report -1 with a null response.
            callback.onResult(-1, error.getMessage(), null);
        }
    }

    @Override
    public int getMethod() {
        return 2;
    }

    /**
     * Builds and queues one request; callback may be null, and an empty userId is replaced by the
     * logged-in user's id.
     */
    public static void updateNickname(String userId, String nickname,
                                      UpdateResultListener callback) {
        // 若没传入user id，则默认为当前登录的用户id
        if (TextUtils.isEmpty(userId)) {
            userId = LoginHelper.getInstance().getUserInfo().getUserId();
        }
        UpdateNicknameTask task = new UpdateNicknameTask(userId, nickname,
                callback);
        NetRequestManager.getInstance().addTask(task);
    }
}
