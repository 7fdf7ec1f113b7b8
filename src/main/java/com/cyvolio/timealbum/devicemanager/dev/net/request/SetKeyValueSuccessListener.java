/*
 * Parses a set-key-value reply into DevSetKeyValueResponse with JsonManager's parser, then reports
 * its rtn with the message ok through onSetKeyValue.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class SetKeyValueSuccessListener implements com.android.volley.Response.Listener {
    final SetKeyValueRequest owner;
    final DeviceCallback listener;
    final int requestId;

    SetKeyValueSuccessListener(SetKeyValueRequest request, DeviceCallback deviceCallback, int reqId) {
            owner = request;
            listener = deviceCallback;
            this.requestId = reqId;
        }

        @Override
        public void onResponse(Object response) {
            String responseStr = (String) response;
            parseResponse(responseStr);
        }

        /**
         * Only JsonSyntaxException is caught, so other runtime exceptions from the parser
         * propagate out of onResponse.
         */
        public void parseResponse(String responseStr) {
            try {
                DevSetKeyValueResponse result = JsonManager.getInstance().getParser().fromJson(responseStr,
                        DevSetKeyValueResponse.class);
                // A null parse result and a syntax error both report -1 with json error. The error
                // listener uses -2 for network failures.
                if (result == null) {
                    listener.onSetKeyValue(-1, "json error", requestId);
                    return;
                }
                listener.onSetKeyValue(result.getRtn(), "ok", requestId);
            } catch (com.google.gson.JsonSyntaxException e) {
                listener.onSetKeyValue(-1, "json error", requestId);
            }
        }

}
