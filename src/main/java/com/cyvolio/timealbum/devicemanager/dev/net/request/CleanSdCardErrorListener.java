package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CleanSdCardErrorListener implements com.android.volley.Response.ErrorListener {

    final CleanSdCardRequest owner;
    final DeviceCallback listener;
    final int requestId;
    CleanSdCardErrorListener(CleanSdCardRequest cleansdcardrequest, DeviceCallback devicecallback, int i)
    {
        owner = cleansdcardrequest;
        listener = devicecallback;
        this.requestId = i;
    }
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // A network or HTTP failure reports -1 with Volley's message.
        listener.onCleanSdCard(-1, volleyerror.getMessage(), requestId);
    }
}
