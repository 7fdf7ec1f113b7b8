/*
 * Logs a failed unmount request's message and reports it through onUnmountDisk as code -2, with
 * that message and the request id. The success listener uses -1 for a reply it cannot parse, so -2
 * here marks a network failure.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class UnmountDiskErrorListener implements com.android.volley.Response.ErrorListener {

    final UnmountDiskRequest owner;
    final DeviceCallback listener;
    final int requestId;

    UnmountDiskErrorListener(UnmountDiskRequest request, DeviceCallback deviceCallback, int reqId) {
        owner = request;
        listener = deviceCallback;
        this.requestId = reqId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        XLLog.d("UnmountDiskRequest", "onErrorResponse = "+error.getMessage());

        listener.onUnmountDisk(-2, error.getMessage(), requestId);
    }

}
