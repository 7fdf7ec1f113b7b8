/*
 * Reports a failed time-segment file-list request to the callback with code -2, the Volley error
 * message, the caller's request id, a total of 0 and a null file array.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ObtainFileListByTimeSgmErrorListener implements Response.ErrorListener {
    final ObtainFileListByTimeSgmRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListByTimeSgmErrorListener(ObtainFileListByTimeSgmRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onObtainFileListByTimeSgm(-2, error.getMessage(), requestId, 0, null);
    }


}
