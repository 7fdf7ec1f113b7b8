/*
 * Volley error callback for DevDeleteFileExRequest: it logs the failure under the request's tag
 * and reports code -1 with no results through onDeleteFileEx.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DeleteFileExErrorListener implements Response.ErrorListener {
    final DevDeleteFileExRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteFileExErrorListener(DevDeleteFileExRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(DevDeleteFileExRequest.TAG, "onErrorResponse ");
        // DeleteFileExResponseListener uses the same -1 for parse failures, so the caller can tell
        // the two cases apart only by the message.
        listener.onDeleteFileEx(-1, volleyError.getMessage(), requestId, null);
    }
}
