/*
 * Parses a rename reply as JSON and passes its rtn and id to onUpdateMobileDevName with the
 * message ok.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateMobileDevNameSuccessListener implements com.android.volley.Response.Listener {
    final UpdateMobileDevNameRequest owner;
    final DeviceCallback listener;
    final int requestId;
    UpdateMobileDevNameSuccessListener(UpdateMobileDevNameRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }
    public void onResponse(Object response)
    {
        String content = (String)response;

        try{
            JSONObject ret = new JSONObject(content);
            // A missing rtn or id each becomes -1, so a reply of {} reports -1, ok and -1.
            int rtn = ret.optInt("rtn", -1);
            int id =   ret.optInt("id", -1);
        listener.onUpdateMobileDevName(rtn, "ok", requestId, id);
        }catch (JSONException e) {
            // A body that is not a JSON object reports -2 with the parser's message, and -1 as the
            // id.
            e.printStackTrace();
            listener.onUpdateMobileDevName(-2, e.getMessage(), requestId, -1);

        }
    }
}
