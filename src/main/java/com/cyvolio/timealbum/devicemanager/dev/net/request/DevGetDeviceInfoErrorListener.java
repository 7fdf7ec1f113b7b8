/*
 * Turns any Volley failure of the device-info request into an onObtainDevInfo callback with status
 * -1, no data and the caller's id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetDeviceInfoErrorListener implements Response.ErrorListener {

    final DevGetDeviceInfoRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevGetDeviceInfoErrorListener(DevGetDeviceInfoRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(DevGetDeviceInfoRequest.TAG, "onErrorResponse");

        // The VolleyError is not passed on, so callers get only -1, a null payload and their own
        // callerId.
        listener.onObtainDevInfo(-1, null, callerId);
    }

}
