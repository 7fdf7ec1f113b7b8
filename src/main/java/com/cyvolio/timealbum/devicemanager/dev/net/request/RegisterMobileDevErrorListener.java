/*
 * Relays a failed mobile-device registration to onRegisterMobileDev as code -1, passing the error
 * message, the id fixed at construction and a null device. The success listener uses -2 for
 * replies it cannot parse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class RegisterMobileDevErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterDeviceRequest owner;
    final DeviceCallback listener;
    final int requestId;
    RegisterMobileDevErrorListener(RegisterDeviceRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }

    public void onErrorResponse(VolleyError error)
    {
        listener.onRegisterMobileDev(-1, error.getMessage(), requestId, null);
    }
}
