/*
 * Turns a failed heartbeat request into a device-status callback. It builds a readable error text
 * from the error's string form, message, cause and HTTP status code, logs it, and reports code -2
 * with that text, the caller's request id and a status of 0.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevPingErrorListener implements Response.ErrorListener {
    final DevPingRequest owner;
    final DeviceCallback callback;
    final int requestId;

    DevPingErrorListener(DevPingRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String toastString = "Error = " + error.toString() + "\n";
        if (error != null) {
            if (error.getMessage() != null) {
                toastString += " error message:" + error.getMessage();
            }
            if (error.getCause() != null) {
                toastString += " error cause:" + error.getCause().toString();
            }
            // networkResponse is set only when an HTTP reply actually arrived, so the status code
            // is appended only in that case; a timeout or refused connection adds no code.
            if (error.networkResponse != null) {
                toastString += " error code = " + error.networkResponse.statusCode;
            }
        }
        XLLog.d("DevPingRequest", "onErrorResponse " + toastString);
        // -2 marks a transport failure, which keeps it apart from the -1 that DevPingListener
        // reports for a reply it cannot parse.
        callback.onObtainDeviceStatus(-2, toastString, requestId, 0L);
    }
}
