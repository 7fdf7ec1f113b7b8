/*
 * Logs the device's reply to an image-order adjustment and reads its rtn field, printing a stack
 * trace if the body is not valid JSON.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;

import org.json.JSONException;
import org.json.JSONObject;

class AdjustImageOrderListener implements Response.Listener<String>{

    final AdjustImageOrderRequest request;

    AdjustImageOrderListener(AdjustImageOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String content) {
        XLLog.d(AdjustImageOrderRequest.TAG,"content="+content);
        try {
            new JSONObject(content).optInt("rtn");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
