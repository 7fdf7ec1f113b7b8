/*
 * Reads the device's reply to an SD-card clean request as JSON and hands its rtn code to
 * onCleanSdCard with the message ok. When the body is not valid JSON it reports -2 with json error
 * instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CleanSdCardSuccessListener implements com.android.volley.Response.Listener {
    final CleanSdCardRequest owner;
    final DeviceCallback listener;
    final int requestId;
    CleanSdCardSuccessListener(CleanSdCardRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }
    public void onResponse(Object response)
    {
        String content = (String)response;
        int rtn;
        XLLog.d(CleanSdCardRequest.TAG, (new StringBuilder()).append("content=").append(content).toString());
        try {
            JSONObject jObject = new JSONObject(content);
            // optInt gives 0 when rtn is absent or not a number, so a reply of {} is reported as
            // code 0.
            rtn = jObject.optInt("rtn");
            listener.onCleanSdCard(rtn, "ok", requestId);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onCleanSdCard(-2, "json error", requestId);

        }
    }
}
