/*
 * Relays a failed SD-card clean request to the device callback as code -1, with the error's
 * message and the id given at construction.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CleanSdCardErrorListener implements com.android.volley.Response.ErrorListener {

    final CleanSdCardRequest owner;
    final DeviceCallback listener;
    final int requestId;
    CleanSdCardErrorListener(CleanSdCardRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }
    /**
     * The message may be null, and it is passed on unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onCleanSdCard(-1, error.getMessage(), requestId);
    }
}
