/*
 * Polls the current device's upgrade status with a GET and reports each outcome on the EventBus as
 * a QueryUpgradeProgressEvent. The event carries a code, the url given to the constructor and the
 * parsed response. The URL is rebuilt on every getUrl call from the device manager's current
 * device, so it follows device switches. A parsed body gives code 0 and a body Gson rejects gives
 * -1. A network failure gives the HTTP status when one is present and -2 otherwise, so subscribers
 * can tell these cases apart by the code alone.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.event.QueryUpgradeProgressEvent;
import com.cyvolio.timealbum.net.response.QueryUpgradeProgressResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

public class QueryUpgradeProgressRequestTask extends DeviceRequestTask {

    private static final String TAG = QueryUpgradeProgressRequestTask.class.getSimpleName();

    /**
     * getUrl ignores this url. It is echoed back in every event this task raises.
     */
    public QueryUpgradeProgressRequestTask(String url){
        this.url = url;
    }

    @Override
    public String getUrl() {
        String queryUpgradeProgressUrl = DevUrlBuilder.buildUrl(XZBDeviceManager.getInstance().getCurrentDevice(), DevUrlBuilder.KIND_UPGRADE);
        // The opt parameter is appended with no separator, so the upgrade URL from DevUrlBuilder
        // must already end in '?' or '&'.
        queryUpgradeProgressUrl += "opt=getstatus";
        XLLog.d(TAG, "query upgrade url=" + queryUpgradeProgressUrl);
        return queryUpgradeProgressUrl;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String response) {
        XLLog.d(TAG, "handleMessage response = " + response);
        // Event codes are 0 when parsed and -1 when fromJson throws JsonSyntaxException. An empty response parses
        // to null and is still reported with code 0.
        try {
            QueryUpgradeProgressResponse queryUpgradeResponse = JsonManager.getInstance().getGson().fromJson(response, QueryUpgradeProgressResponse.class);
            EventBus.getDefault().post(new QueryUpgradeProgressEvent(0, url, queryUpgradeResponse));
        } catch (JsonSyntaxException e) {
            EventBus.getDefault().post(new QueryUpgradeProgressEvent(-1, url, null));
        }
    }

    @Override
    public void handleError(int reason, VolleyError error) {
        // -2 stands for a failure with no usable HTTP status, for example when networkResponse is
        // null. A 500 reply gives code 500.
        int code = -2;
        // A status of 0 counts as no status, so it also gives -2.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode != 0) {
            code = error.networkResponse.statusCode;
            XLLog.d(TAG, "handleError code = " + error.networkResponse.statusCode + "; error = " + error.getMessage());
        } else {
            XLLog.d(TAG, "handleError error = " + (error != null ? error.getMessage() : null));
        }
        EventBus.getDefault().post(new QueryUpgradeProgressEvent(code, url, null));
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
