/*
 * Parses the rename reply JSON and forwards its rtn and msg to DeviceCallback.onRenameFile; a
 * reply that cannot be parsed is reported as -2 with the exception message.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentAddFileTask;

import org.json.JSONObject;

class RenameResponseListener implements Response.Listener<String> {
    final RenameRequest request;
    final DeviceCallback listener;
    final int requestId;

    RenameResponseListener(RenameRequest req, DeviceCallback call, int reqId) {
        request = req;
        listener = call;
        requestId = reqId;
    }

    @Override
    public void onResponse(String t) {
        int rtn = -2;
        String error = "ok";
        XLLog.d(RenameRequest.class.getSimpleName(), t);
        try {
            JSONObject json = new JSONObject(t);
            // optInt returns 0 when "rtn" is absent, so a reply without it counts as success.
            rtn = json.optInt("rtn");
            error = json.optString("msg");
            // Only a confirmed rename (rtn 0) is passed to RecentAddFileTask.addFile with the old
            // and new names.
            if (rtn == 0) {
                RecentAddFileTask.addFile(null, null, request.oldName, request.newName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rtn = -2;
            error = e.getMessage();
        }
        listener.onRenameFile(rtn, error, requestId);
    }
}
