/*
 * Volley error callback for DevDeleteTagRequest that reports a transport or server failure through
 * onDeleteTag with code -1, the error's message and no results.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DeleteTagErrorListener implements Response.ErrorListener {
    final DevDeleteTagRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteTagErrorListener(DevDeleteTagRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The parse-failure path in DeleteTagResponseListener also sends -1; only the message
        // tells the two apart.
        listener.onDeleteTag(-1, volleyError.getMessage(), requestId, null);
    }
}
