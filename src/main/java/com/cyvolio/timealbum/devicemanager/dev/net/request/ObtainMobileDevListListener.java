/*
 * Parses a devices-list JSON reply into a DevObtainMobileDevResponse. It hands the callback rtn,
 * "ok", the request id, the reply's total and the array built by getDeviceArray.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainMobileDevResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class ObtainMobileDevListListener implements Response.Listener {
    final ObtainDeviceListRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainMobileDevListListener(ObtainDeviceListRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }


    public void handleResponse(String s) {
        DevObtainMobileDevResponse rep;
        XLMobileDevice[] devices;
        try {
            // Parsing and getDeviceArray both run inside the try, so an exception from either
            // reports -1 with "json error", total 0 and no devices.
            rep = JsonManager.getInstance().getJsonParser().fromJson(s, DevObtainMobileDevResponse.class);
            devices = rep.getDeviceArray();
        } catch (Exception e) {
            callback.onObtainMobileDevList(-1, "json error", requestId, 0, null);
            return;
        }
        // rtn and total are passed through as the device sent them, so a nonzero server code still
        // arrives with the message "ok".
        callback.onObtainMobileDevList(rep.rtn, "ok", requestId, rep.total, devices);
    }
}
