/*
 * Volley error callback for DevCreateTagRequest that turns a transport or server failure into
 * onCreateTag with code -2 and tag id 0.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CreateTagErrorListener implements Response.ErrorListener {

    final DevCreateTagRequest request;
    final DeviceCallback listener;
    final int requestId;

    CreateTagErrorListener(DevCreateTagRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // -2 here keeps request failures apart from the -1 that CreateTagResponseListener sends
        // when the body cannot be parsed.
        listener.onCreateTag(-2, volleyError.getMessage(), requestId, 0);
    }
}
