/*
 * Reports a failed rename request to DeviceCallback.onRenameFile with code -1, the Volley error's
 * message and the stored request id, after logging that message under the RenameRequest tag.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class RenameErrorListener implements Response.ErrorListener {
    final RenameRequest request;
    final DeviceCallback listener;
    final int requestId;

    RenameErrorListener(RenameRequest req, DeviceCallback call, int reqId) {
        request = req;
        listener = call;
        requestId = reqId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        XLLog.d(RenameRequest.class.getSimpleName(), error.getMessage());
        listener.onRenameFile(-1, error.getMessage(), requestId);
    }

}
