/*
 * Parses a registration reply by reading rtn and, when present, a devicelist object that describes
 * one mobile device. Both are then reported through onRegisterMobileDev with the message ok.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterMobileDevSuccessListener implements com.android.volley.Response.Listener {
    final RegisterDeviceRequest owner;
    final DeviceCallback listener;
    final int requestId;
    RegisterMobileDevSuccessListener(RegisterDeviceRequest request, DeviceCallback callback, int requestId)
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
            // A missing rtn becomes -1, the same code the error listener uses for network
            // failures.
            int rtn = ret.optInt("rtn", -1);
            JSONObject jdevicelist = ret.optJSONObject("devicelist");
            XLMobileDevice  devicelist=  null;
            // Without devicelist the callback gets a null device. Inside devicelist, a missing id
            // or type becomes 0 and a missing string becomes empty.
            if(jdevicelist != null) {
                int id = jdevicelist.optInt("id");
                String sMac = jdevicelist.optString("mac");
                String sName = jdevicelist.optString("name");
                String sBrand = jdevicelist.optString("brand");
                String sModel = jdevicelist.optString("model");
                int type = jdevicelist.optInt("type", 0);
                devicelist = new XLMobileDevice(id, sMac,sName, sBrand, sModel, type);
            }
            listener.onRegisterMobileDev(rtn, "ok", requestId, devicelist);
        }catch (JSONException e) {
            e.printStackTrace();
            // Only a body that is not a JSON object lands here, and it is reported as -2 with the
            // parser's message.
            listener.onRegisterMobileDev(-2, e.getMessage(), requestId,null);

        }



    }

}
