/*
 * Reports a failed devices-list request to the callback with code -2, the Volley error message,
 * the caller's request id, a total of 0 and no device array.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ObtainMobileDevListErrorListener implements Response.ErrorListener {
    final ObtainDeviceListRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainMobileDevListErrorListener(ObtainDeviceListRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callBackError(error.getMessage());
    }

    /**
     * -2 keeps a transport failure apart from the -1 that ObtainMobileDevListListener reports for
     * a reply it cannot parse.
     */
    private void callBackError(String error) {
        callback.onObtainMobileDevList(-2, error, requestId, 0, null);
    }
}
