/*
 * Requests recommended cinema bars for a user and announces the outcome as a CinemaBarRecomEvent
 * on the default EventBus, following the joined-bars task but expecting a JSON array. A parsed
 * body is cached as raw text; every failure path still posts an event, told apart by its error
 * code.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaCacheUtil;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemaBarRecomRequestTask extends BaseRequest {

    private static final String TAG = CinemaBarRecomRequestTask.class.getSimpleName();

    private Context context;

    private String userId;
    private boolean isDefaultUser;

    public CinemaBarRecomRequestTask(Context context, String userId, boolean isDefaultUser) {
        this.context = context;
        this.userId = userId;
        this.isDefaultUser = isDefaultUser;
    }

    @Override
    public int getMethod() {
        // 0 is GET in Volley's Request.Method numbering.
        return 0;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder(ServerConfig.movieBarRecommendUrl);
        Map<String, String> mParams = new HashMap<String, String>();
        XLLog.info(TAG, "CinemaBarRecomRequestTask initUrl() mUserId " + userId + " , isDefaultUser : " + isDefaultUser);
        // userId travels as a query parameter, "0" for the default user; e.g. userId "42" yields
        // movieBarRecommendUrl followed directly by toQueryString of userId=42, with no "?"
        // inserted here.
        if (isDefaultUser) {
            mParams.put("userId", "0");
        } else {
            mParams.put("userId", userId);
        }
        sb.append(FileSizeFormat.toQueryString(mParams));
        return sb.toString();
    }

    @Override
    public void handleResponse(String response) {
        Gson gson = new Gson();
        try {
            // The TypeToken subclass preserves the List element type; a body that is a JSON object
            // instead of an array throws, skips the cache write and posts -1.
            List<CinemaBarRecomResponse> CinemaBarRecomResponseEvent = gson.fromJson(response, new CinemaBarRecomListTypeToken(this).getType());
            CinemaCacheUtil.putString(context, "cur_cinema_mainpage_recom_cache", response);
            XLLog.debug(TAG, response);
            EventBus.getDefault().post(new CinemaBarRecomEvent(0, CinemaBarRecomResponseEvent));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CinemaBarRecomEvent(-1, null));
        }
    }

    @Override
    public void handleError(int statusCode, VolleyError error) {
        try {
            // With status -1 the error message is parsed as the list and reported as code 0; a
            // null error or an unparsable message ends in the catch, posting -2.
            if (statusCode == -1) {
                String errorCause = error.getMessage();
                Gson gson = new Gson();
                List<CinemaBarRecomResponse> CinemaBarRecomResponseEvent = gson.fromJson(errorCause,
                        new CinemaBarRecomErrorListTypeToken(this).getType());
                EventBus.getDefault().post(new CinemaBarRecomEvent(0, CinemaBarRecomResponseEvent));
            } else {
                EventBus.getDefault().post(new CinemaBarRecomEvent(statusCode, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CinemaBarRecomEvent(-2, null));
        }
    }

}
