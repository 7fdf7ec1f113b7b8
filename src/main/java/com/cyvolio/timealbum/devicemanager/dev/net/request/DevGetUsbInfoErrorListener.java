/*
 * Reports a failed USB-info request to the DeviceCallback as status -2. The message text gathers
 * the error's string form, its message, its cause and its HTTP status, each only where present.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetUsbInfoErrorListener implements Response.ErrorListener {

    final DevGetUsbInfoRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevGetUsbInfoErrorListener(DevGetUsbInfoRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Each part is appended only when non-null, so an error with no message, cause or response
        // yields just the "Error = ..." line.
        String errorMsg = "Error = " + volleyError.toString() + "\n";
        if (volleyError != null) {
            if (volleyError.getMessage() != null) {
                errorMsg = errorMsg + " error message:" + volleyError.getMessage();
            }
            if (volleyError.getCause() != null) {
                errorMsg = errorMsg + " error cause:" + volleyError.getCause().toString();
            }
            if (volleyError.networkResponse != null) {
                errorMsg = errorMsg + " error code = " + volleyError.networkResponse.statusCode;
            }
        }

        XLLog.d("DevGetUsbInfoRequest", "onErrorResponse");
        listener.onGetUSBInfo(-2, errorMsg, callerId, null);
    }

}
