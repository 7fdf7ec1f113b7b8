/*
 * Holds the owning request, the caller's callback and its request id, so a failure can be matched
 * to the by-date call that started it.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

/**
 * Reports transport failures to the by-date callback with code -2, the error message and no
 * files.
 */
class ObtainFileListByDateSgmErrorListener implements Response.ErrorListener {
    final ObtainFileListByDateSgmRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListByDateSgmErrorListener(ObtainFileListByDateSgmRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // -2 keeps a transport failure apart from the -1 that ObtainFileListByDateSgmListener
        // reports for a reply it cannot parse; the message is passed on unchanged.
        callback.onObtainFileListByDateSgm(-2, error.getMessage(), requestId, null);
    }
}
