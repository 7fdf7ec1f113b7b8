package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class UpdateMobileDevNameErrorListener implements com.android.volley.Response.ErrorListener {
    final UpdateMobileDevNameRequest owner;
    final DeviceCallback listener;
    final int requestId;
    UpdateMobileDevNameErrorListener(UpdateMobileDevNameRequest updatemobiledevnamerequest, DeviceCallback devicecallback, int i)
    {
        owner = updatemobiledevnamerequest;
        listener = devicecallback;
        requestId = i;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // A network failure reports -1 with id -1, the same values as a JSON reply lacking both
        // fields.
        listener.onUpdateMobileDevName(-1, volleyerror.getMessage(), requestId, -1);
    }
}
