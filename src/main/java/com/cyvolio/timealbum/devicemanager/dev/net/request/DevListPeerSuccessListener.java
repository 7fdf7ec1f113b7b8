/*
 * Parses a peer-list reply and hands it to the DeviceCallback with its rtn code and "ok". A failed
 * or null parse becomes status -1 with "json error".
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevListPeerResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevListPeerSuccessListener implements Response.Listener<String> {

    final DevListPeerRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevListPeerSuccessListener(DevListPeerRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String content) {
        XLLog.d("DevListPeerRequest", "onResponse " + content);
        // Initialised to null so the check below also covers the case where fromJson threw.
        DevListPeerResponse response = null;
        try {
            response = JsonManager.getInstance().getDefaultParser().fromJson(content, DevListPeerResponse.class);
        } catch (Exception e) {
            // reported below, as a reply that parses to null
        }
        if (response == null) {
            listener.onListPeer(-1, "json error", callerId, null);
            return;
        }
        // rtn is passed through unchecked, so a non-zero device code still arrives with the "ok"
        // message.
        listener.onListPeer(response.getRtn(), _DevBaseRequest.MSG_OK, callerId, response);
    }

}
