/*
 * Reports any network failure of a set-key-value request as code -2 with the fixed message json
 * error. The code and text are the same whatever the VolleyError holds.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class SetKeyValueErrorListener implements com.android.volley.Response.ErrorListener {
    final SetKeyValueRequest owner;
    final DeviceCallback listener;
    final int requestId;
    SetKeyValueErrorListener(SetKeyValueRequest request, DeviceCallback deviceCallback, int reqId)
    {
        owner = request;
        listener = deviceCallback;
        this.requestId = reqId;
    }
    public void onErrorResponse(VolleyError error)
    {
        listener.onSetKeyValue(-2, "json error", requestId);
    }
}
