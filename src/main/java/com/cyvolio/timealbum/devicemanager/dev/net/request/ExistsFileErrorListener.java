/*
 * Volley error callback for DevExistsFileRequest: it logs the failure and reports code -4 with the
 * error's message, echoing the request's filePath and fileSize and reporting that the file does
 * not exist.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ExistsFileErrorListener implements Response.ErrorListener {
    final DevExistsFileRequest request;
    final DeviceCallback listener;
    final int requestId;

    ExistsFileErrorListener(DevExistsFileRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(DevExistsFileRequest.TAG, "onErrorResponse ");
        // -4 is distinct from the -2 and -3 parse codes in ExistsFileResponseListener, so callers
        // can tell a transport or server failure apart from a bad reply.
        listener.onFileExists(-4, volleyError.getMessage(), this.requestId, request.filePath,
                request.fileSize, false);
    }
}
