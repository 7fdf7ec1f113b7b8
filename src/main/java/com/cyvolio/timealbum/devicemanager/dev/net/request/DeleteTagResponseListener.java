/*
 * Handles the JSON reply to DevDeleteTagRequest: the body becomes a DevDeleteTagResponse, its
 * per-tag list is copied into an array, and the rtn code and that array go to onDeleteTag under
 * the request id given at construction.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTagDelRtn;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevDeleteTagResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DeleteTagResponseListener implements Response.Listener<String> {
    final DevDeleteTagRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteTagResponseListener(DevDeleteTagRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        DevDeleteTagResponse rsp;
        XLTagDelRtn[] results;
        try {

            rsp = JsonManager.getInstance().getJsonParser().fromJson(response,
                    DevDeleteTagResponse.class);
            // Kept inside the try, so a null parse result or an absent list is caught and reported
            // as a json error.
            results = rsp.delTagResultList.toArray(new XLTagDelRtn[rsp.delTagResultList.size()]);
        } catch (Exception e) {
            listener.onDeleteTag(-1, "json error", requestId, null);
            return;
        }
        // rtn is forwarded as is, so a nonzero device code arrives with message ok alongside the
        // per-tag results.
        listener.onDeleteTag(rsp.rtn, "ok", requestId, results);
    }
}
