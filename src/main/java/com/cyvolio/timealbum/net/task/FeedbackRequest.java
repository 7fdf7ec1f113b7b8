/*
 * Posts the given feedback text as the raw request body to the configured feedback URL, then only
 * logs the response or the error.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

public class FeedbackRequest extends DeviceRequestTask {

    private static String TAG = FeedbackRequest.class.getSimpleName();

    private String mContent;

    /**
     * The url argument goes into the inherited field, but getUrl returns
     * ServerConfig.userFeedbackUrl, so that URL is where the request is sent.
     */
    public FeedbackRequest(String url, String content) {
        this.url = url;
        this.mContent = content;
        XLLog.info(TAG, "mContent=" + this.mContent);
    }

    @Override
    public String getUrl() {
        return ServerConfig.userFeedbackUrl;
    }

    @Override
    public String getBody() {
        // The content is sent as given, with no encoding or form wrapping applied here.
        return mContent;
    }

    @Override
    public void handleResponse(String response) {
        XLLog.info(TAG, "response=" + response);
    }

    @Override
    public void handleError(int reason, VolleyError error) {
        XLLog.error(TAG, "error=" + error.getLocalizedMessage());
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

}
