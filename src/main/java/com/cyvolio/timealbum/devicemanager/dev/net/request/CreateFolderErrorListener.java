/*
 * Volley error callback for a create-folder request: on any transport or server failure it reports
 * code -1 to the DeviceCallback, with the error's message, the stored request id and the folder
 * path read from the request's mFolderPath.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CreateFolderErrorListener implements Response.ErrorListener {
    final DevCreateFolderRequest request;
    final DeviceCallback listener;
    final int requestId;

    CreateFolderErrorListener(DevCreateFolderRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listener.onFolderCreated(-1, volleyError.getMessage(), requestId, request.mFolderPath);
    }
}
