/*
 * Volley error callback for DevDeleteFileRequest that reports a transport or server failure
 * through onDeleteFile with code -2.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DeleteFileErrorListener implements Response.ErrorListener {
    final DevDeleteFileRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteFileErrorListener(DevDeleteFileRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Null results mean no per-file outcome is known; -2 differs from the -1 that
        // DeleteFileResponseListener uses for parse failures.
        listener.onDeleteFile(-2, volleyError.getMessage(), requestId, null);
    }
}
