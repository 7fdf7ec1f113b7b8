/*
 * Reports a failed album file-list request. It logs the Volley message and calls back with -1,
 * that message, the request id, no files, the owner's start and tagId, and 0 for both total and
 * state.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class ObtainFileListErrorListener implements Response.ErrorListener {

    final ObtainFileListRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListErrorListener(ObtainFileListRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.g("DevObtainFileListRequest", "fail:" + volleyError.getMessage());
        // start and tagId are read from the owning request, which lets the callback tie the
        // failure to the page and tag that were queried.
        callback.onObtainFileList(-1, volleyError.getMessage(), requestId, null,
                owner.start, 0, 0, owner.tagId);
    }
}
