/*
 * Reports a failed peer-list request to the DeviceCallback as status -2. The message text is built
 * from the error's string form, message, cause and HTTP status code where present.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevListPeerErrorListener implements Response.ErrorListener {

    final DevListPeerRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevListPeerErrorListener(DevListPeerRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d("DevListPeerRequest", "onErrorResponse ");

        // Parts are appended in a fixed order and only when non-null; for example, a reply with
        // status 500 and no message or cause ends in " error code = 500".
        String errorMsg = "Error = " + volleyError.toString() + "\n";
        if (volleyError != null) {
            if (volleyError.getMessage() != null) {
                errorMsg = errorMsg + " error message:" + volleyError.getMessage();
            }
            if (volleyError.getCause() != null) {
                errorMsg = errorMsg + " error cause:" + volleyError.getCause().toString();
            }
            if (volleyError.networkResponse != null) {
                errorMsg = errorMsg + " error code = " + volleyError.networkResponse.statusCode;
            }
        }

        listener.onListPeer(-2, errorMsg, callerId, null);
    }

}
