/*
 * Builds a signed GET URL that asks for a token for one user id, then posts the reply as a
 * GeneTokenEvent on the default EventBus rather than calling back. getUrl draws a four-digit r and
 * signs channel, r and uid with SignGenerator, but appends only sign and r to the query; uid
 * travels in the path. Subscribers tell outcomes apart by errorCode: 0 for a parsed body, -1 when
 * the success body fails to parse, -2 when the error path throws, or the error code itself.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a token for userId. Results come back as GeneTokenEvent instances handed to
 * EventBus.getDefault().post(...), not through a callback.
 */
public class GeneTokenRequestTask extends BaseRequest {
    private static final String TAG = GeneTokenRequestTask.class.getSimpleName();
    private String userId;
    private Context context;
    /**
     * Key appended to the sorted parameter values before hashing in generateSign; it is never put
     * into the URL.
     */
    private static final String signKey = "YOUR_SIGN_KEY";

    public GeneTokenRequestTask(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        final StringBuilder builder = new StringBuilder(ServerConfig.oauthTokensAndroidUrl);
        XLLog.f(TAG, "GeneTokenRequestTask initUrl() mUserId " + userId);
        builder.append(userId).append("?");
        // r is drawn once so that the value signed and the value sent are the same; two draws
        // would make them differ.
        final String r = SignGenerator.randomDigits(4);
        Map<String, String> params = new HashMap<>();
        params.put("channel", "Android");
        params.put("r", r);
        params.put("uid", userId);
        // The sign does not depend on HashMap order because generateSign sorts by key; with r 4821
        // and uid 123 it hashes Android4821123 followed by signKey.
        final String sign = SignGenerator.generateSign(params, signKey);
        Map<String, String> paramsToAppend = new HashMap<>();
        paramsToAppend.put("sign", sign);
        paramsToAppend.put("r", r);
        builder.append(FileSizeFormat.buildQueryString(paramsToAppend));
        XLLog.c(TAG, "GeneTokenRequestTask initUrl() : " + builder.toString());
        return builder.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String response) {
        try {
            Gson gson = new Gson();
            GeneTokenResponse tokenResponse = gson.fromJson(response, GeneTokenResponse.class);
            XLLog.c(TAG, response);
            EventBus.getDefault().post(new GeneTokenEvent(0, tokenResponse));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new GeneTokenEvent(-1, null));
        }

    }

    @Override
    public void handleError(int code, VolleyError error) {
        try {
            if (code == -1) {// -1 时错误信息按响应内容解析
                String msg = error.getMessage();
                Gson gson = new Gson();
                // A -1 error whose message parses is reposted as code 0, the same as success; a
                // null error or an unparseable message ends in the catch as -2.
                GeneTokenResponse tokenResponse = gson.fromJson(msg, GeneTokenResponse.class);
                EventBus.getDefault().post(new GeneTokenEvent(0, tokenResponse));
            } else {
                EventBus.getDefault().post(new GeneTokenEvent(code, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new GeneTokenEvent(-2, null));
        }

    }

}
