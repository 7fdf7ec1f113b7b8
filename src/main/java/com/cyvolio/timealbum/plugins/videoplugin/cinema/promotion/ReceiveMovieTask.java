/*
 * Sends a form-encoded request to ServerConfig.rareMovieAnswersUrl and reports the outcome as a
 * ReceiveMovieEvent on the default EventBus. The overrides give BaseRequest the URL, method,
 * content type and a body built from the constructor values. handleResponse posts code 0 with the
 * parsed reply, or -1 if parsing throws. handleError posts the given code, with a parsed body only
 * for -1, or -2 if its own handling throws.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ReceiveMovieTask extends BaseRequest {
    private static final String TAG = ReceiveMovieTask.class.getSimpleName();

    private Context context;
    private String userId;
    private String answerId;
    private String userNickName;

    /**
     * Sent only when above zero, so 0 or a negative value leaves rare_movie_flag out, just as
     * empty strings leave out the text fields.
     */
    private int rareMovieFlag;

    public ReceiveMovieTask(Context context, String answerId, String userId, String userNickName,int rareMovieFlag) {
        this.context = context;
        this.answerId = answerId;
        this.userId = userId;
        this.userNickName = userNickName;
    	this.rareMovieFlag = rareMovieFlag;
    }

    @Override
    public String getUrl() {
        XLLog.info(TAG, "initUrl() : " + ServerConfig.rareMovieAnswersUrl);
        return ServerConfig.rareMovieAnswersUrl;
    }

    @Override
    public String getBody() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(answerId)) {
            params.put("answer_id", answerId);
        }
        if (!TextUtils.isEmpty(userNickName)) {
            params.put("user_nick_name", userNickName);
        }
        if(rareMovieFlag>0){
        	params.put("rare_movie_flag",rareMovieFlag);
        }
        String requestParams = buildQueryString(params);
        XLLog.d(TAG, "initRequest() : " + requestParams);
        return requestParams;
    }

    /**
     * Joins each entry as key=value with '&', percent-encoding only the values through Uri.encode,
     * then drops the trailing '&'. HashMap gives no fixed order, so the key order may vary.
     * Example: user_id=u1 and user_nick_name "a b" give user_id=u1&user_nick_name=a%20b in some
     * order. An empty map returns an empty string.
     */
    private String buildQueryString(Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        Set<Entry<String, Object>> entrys = params.entrySet();
        for (Entry<String, Object> entry : entrys) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(Uri.encode(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        String temp = sb.toString();
        return temp.isEmpty() ? temp : temp.substring(0, temp.length() - 1);
    }

    @Override
    public String getBodyContentType() {
        XLLog.e(TAG, "initContentType() : application/x-www-form-urlencoded");
        return "application/x-www-form-urlencoded";
    }

    @Override
    public void handleResponse(String msg) {
        try {
            XLLog.info(TAG, "handleMessage response : " + msg);
            Gson gson = new Gson();
            // Gson returns null for a null or empty body without throwing, so code 0 can arrive
            // with a null response. Malformed JSON throws and goes to the catch below.
            ReceiveMovieResponse receiveMovieResponse = gson.fromJson(msg, ReceiveMovieResponse.class);
            EventBus.getDefault().post(new ReceiveMovieEvent(0, receiveMovieResponse));
        } catch (Exception e) {
            XLLog.d(TAG, e.getLocalizedMessage());
            EventBus.getDefault().post(new ReceiveMovieEvent(-1, null));
        }
    }

    @Override
    public void handleError(int what, VolleyError e) {
        try {
            // Only code -1 has its error message parsed. The event keeps -1 as its code, the same
            // code a failed parse in handleResponse posts, but that one has a null response.
            if (what == -1) {
                String message = e.getMessage();
                XLLog.d(TAG, "handleError response : " + message);
                Gson gson = new Gson();
                ReceiveMovieResponse receiveMovieResponse = gson.fromJson(message, ReceiveMovieResponse.class);
                EventBus.getDefault().post(new ReceiveMovieEvent(what, receiveMovieResponse));
            }else {
                XLLog.d(TAG, "handleError code : " + what);
                EventBus.getDefault().post(new ReceiveMovieEvent(what, null));
            }

        } catch (Exception e1) {
            XLLog.d(TAG, e1.getLocalizedMessage());
            // Reached when parsing the message throws, or when e is null in the -1 branch.
            // Subscribers get -2 with no response.
            EventBus.getDefault().post(new ReceiveMovieEvent(-2, null));
        }
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
