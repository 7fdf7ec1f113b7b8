/*
 * Forwards a successful device-info reply unchanged to the DeviceCallback, with status 0 and the
 * caller's id.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetDeviceInfoSuccessListener implements Response.Listener<String>{

    final DevGetDeviceInfoRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevGetDeviceInfoSuccessListener(DevGetDeviceInfoRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String s) {
        XLLog.d(DevGetDeviceInfoRequest.TAG, "onResponse s = " + s);
        // The raw body is passed on without parsing, so any JSON checks are left to the callback;
        // 0 marks success where the error listener uses -1.
        listener.onObtainDevInfo(0, s, callerId);
    }
}
