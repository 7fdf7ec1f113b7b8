/*
 * Relays a failed rename request to onUpdateMobileDevName as code -1 with the error message and
 * request id. The device id is also -1, because no reply was read.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class UpdateMobileDevNameErrorListener implements com.android.volley.Response.ErrorListener {
    final UpdateMobileDevNameRequest owner;
    final DeviceCallback listener;
    final int requestId;
    UpdateMobileDevNameErrorListener(UpdateMobileDevNameRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }

    public void onErrorResponse(VolleyError error)
    {
        listener.onUpdateMobileDevName(-1, error.getMessage(), requestId, -1);
    }
}
