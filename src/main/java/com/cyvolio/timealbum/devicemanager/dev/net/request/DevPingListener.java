/*
 * Reads a heartbeat reply body as JSON, taking the integer rtn and the string status into a
 * DeviceStatus. It then reports rtn, "ok", the caller's request id and the numeric status from
 * DeviceStatus.getNumberStatus() to the callback.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;

import org.json.JSONObject;

class DevPingListener implements Response.Listener {
    final DevPingRequest owner;
    final DeviceCallback callback;
    final int requestId;

    DevPingListener(DevPingRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        // The request hands the body over as a String, and the cast depends on that.
        handleResponse((String) response);
    }

    public void handleResponse(String s) {
        XLLog.d("DevPingRequest", "onSuccess s = " + s);
        DeviceStatus rep = new DeviceStatus();
        JSONObject jsonObj;
        // A malformed body, a missing key or a value of the wrong type throws here, and the
        // callback gets -1 with "json error" and status 0 instead.
        try {
            jsonObj = new JSONObject(s);
            int rtn = jsonObj.getInt("rtn");
            String status = jsonObj.getString("status");
            rep.rtn = rtn;
            rep.status = status;
        } catch (Exception e) {
            callback.onObtainDeviceStatus(-1, "json error", requestId, 0L);
            // Returning here keeps the success callback from also firing after the error report.
            return;
        }
        callback.onObtainDeviceStatus(rep.rtn, "ok", requestId, rep.getNumberStatus());
    }
}
