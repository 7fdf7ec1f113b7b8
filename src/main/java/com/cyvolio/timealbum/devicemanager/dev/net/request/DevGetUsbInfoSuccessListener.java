/*
 * Parses a USB-info reply and passes it to the DeviceCallback with the device's rtn code. A null
 * parse or a JSON syntax error is reported as status -1 with "json error".
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevGetUsbInfoSuccessListener implements Response.Listener<String> {

    final DevGetUsbInfoRequest request;

    final DeviceCallback listener;
    final int callerId;

    DevGetUsbInfoSuccessListener(DevGetUsbInfoRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String response) {
        XLLog.d("DevGetUsbInfoRequest", "onResponse real data " + response);
        try {
            XLUSBInfoResponse r = JsonManager.getInstance().getDefaultParser().fromJson(response, XLUSBInfoResponse.class);
            // A null parse result is reported the same way as a syntax error, so the callback
            // never gets a null response paired with a device code.
            if (r == null) {
                listener.onGetUSBInfo(-1, "json error", callerId, null);
                return;
            }

            // The message is always "ok" here even when rtn is non-zero, so callers must check
            // rtn.
            listener.onGetUSBInfo(r.rtn, _DevBaseRequest.MSG_OK, callerId, r);

        } catch (com.google.gson.JsonSyntaxException e) {
            listener.onGetUSBInfo(-1, "json error", callerId, null);

        }
    }

}
