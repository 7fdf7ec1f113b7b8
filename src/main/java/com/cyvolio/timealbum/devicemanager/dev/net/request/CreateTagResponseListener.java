/*
 * Handles a successful reply to DevCreateTagRequest: the JSON body is parsed into
 * DevCreateTagResponse, and the outcome goes to the DeviceCallback with the request id captured at
 * construction.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateTagResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class CreateTagResponseListener implements Response.Listener<String> {
    final DevCreateTagRequest request;
    final DeviceCallback listener;
    final int requestId;

    CreateTagResponseListener(DevCreateTagRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        DevCreateTagResponse rsp = null;
        try {

            rsp = JsonManager.getInstance().getJsonParser().fromJson(response,
                    DevCreateTagResponse.class);
        } catch (Exception e) {
            // Parse exceptions are only printed; rsp stays null, so the check below reports them.
            e.printStackTrace();
        }
        // Covers both a thrown parse error and a parser that returns null; tag id 0 is sent
        // because no tag id exists.
        if (rsp == null) {
            listener.onCreateTag(-1, "json error", requestId, 0);
            return;
        }
        // The device's rtn is passed through unchanged, so a nonzero rtn still arrives with
        // message ok and whatever tagid the reply held.
        listener.onCreateTag(rsp.rtn, "ok", requestId, rsp.tagid);
    }
}
