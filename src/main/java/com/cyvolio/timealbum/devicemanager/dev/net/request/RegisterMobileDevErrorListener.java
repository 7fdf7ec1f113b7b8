package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class RegisterMobileDevErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterDeviceRequest owner;
    final DeviceCallback listener;
    final int requestId;
    RegisterMobileDevErrorListener(RegisterDeviceRequest registerdeviceequest, DeviceCallback devicecallback, int i)
    {
        owner = registerdeviceequest;
        listener = devicecallback;
        requestId = i;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // A network or HTTP failure is reported as -1 with Volley's message and no device.
        listener.onRegisterMobileDev(-1, volleyerror.getMessage(), requestId, null);
    }
}
