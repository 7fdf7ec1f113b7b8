/*
 * Logs an unmount reply, parses it as XML and reports its rtn with the message ok through
 * onUnmountDisk.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;

class UnmountDiskSuccessListener implements com.android.volley.Response.Listener {

    final UnmountDiskRequest owner;
    final DeviceCallback listener;
    final int requestId;

    UnmountDiskSuccessListener(UnmountDiskRequest request, DeviceCallback deviceCallback, int reqId) {
        owner = request;
        listener = deviceCallback;
        this.requestId = reqId;
    }

    @Override
    public void onResponse(Object response) {
        String responseStr = (String) response;
        parseResponse(responseStr);
    }

    public void parseResponse(String responseStr){
        // The raw reply is logged before parsing, so it is visible even when parsing fails.
        XLLog.d("UnmountDiskRequest", "onResponse = " + responseStr);
        // Only Gson's JsonSyntaxException is caught and mapped to -1 with json error; other
        // runtime exceptions propagate out of onResponse.
        try {
            DeviceUmountDiskResponse result = DeviceUmountDiskResponse
                    .fromXml(responseStr);
            listener.onUnmountDisk(result.rtn, "ok", requestId);
        } catch (com.google.gson.JsonSyntaxException e) {
            listener.onUnmountDisk(-1, "json error", requestId);
        }
    }

}
