/*
 * Handles the JSON reply to DevDeleteFileRequest: it parses the body into DevDeleteFileResponse,
 * copies its per-file list into an array, and passes the device's rtn code and that array to
 * onDeleteFile.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevDeleteFileResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DeleteFileResponseListener implements Response.Listener<String> {
    final DevDeleteFileRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteFileResponseListener(DevDeleteFileRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        DevDeleteFileResponse rsp;
        XLRtnResult[] results;
        try {

            rsp = JsonManager.getInstance().getJsonParser().fromJson(response,
                    DevDeleteFileResponse.class);
            // The array copy sits inside the try, so a null parse result or a missing list lands
            // in the catch instead of escaping onResponse.
            results = rsp.delFileResultList.toArray(new XLRtnResult[rsp.delFileResultList.size()]);
        } catch (Exception e) {
            // The exception's toString is appended, so the caller sees both its type and its
            // message.
            listener.onDeleteFile(-1, "parse response error: " + e, requestId, null);
            return;
        }
        // Unlike DeleteFileExResponseListener, this passes rtn through unchanged, even with
        // message ok.
        listener.onDeleteFile(rsp.rtn, "ok", requestId, results);
    }
}
