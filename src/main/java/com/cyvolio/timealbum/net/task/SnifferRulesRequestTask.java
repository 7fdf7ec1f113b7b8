/*
 * Fetches rules with a GET and publishes a SnifferRulesEvent. Code 0 comes with the parsed
 * response when Gson succeeds, and code 1 comes with null on any parse exception or request error.
 */
package com.cyvolio.timealbum.net.task;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.net.response.SnifferRulesEvent;
import com.cyvolio.timealbum.net.response.SnifferRulesResponse;

import de.greenrobot.event.EventBus;

public class SnifferRulesRequestTask extends BaseRequest {

    private static final String EMPTY = "";

    @Override
    public String getUrl() {
        return EMPTY;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String response) {
        // A new default Gson is built for each response instead of JsonManager's shared instance
        // used by the other tasks.
        Gson gson = new Gson();
        try {
            SnifferRulesResponse snifferResponse = gson.fromJson(response, SnifferRulesResponse.class);
            SnifferRulesEvent event = new SnifferRulesEvent(0, snifferResponse);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
            SnifferRulesEvent event = new SnifferRulesEvent(1, null);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void handleError(int reason, VolleyError volleyError) {
        // Both reason and volleyError are dropped, and only code 1 is published.
        SnifferRulesEvent event = new SnifferRulesEvent(1, null);
        EventBus.getDefault().post(event);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
