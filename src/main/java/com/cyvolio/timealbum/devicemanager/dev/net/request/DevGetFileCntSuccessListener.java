/*
 * Parses a file-count reply into an array of per-entry results and hands it to the DeviceCallback
 * with the device's rtn code and msg. Any parsing problem is reported as status -2 instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetFileCntResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevGetFileCntSuccessListener implements Response.Listener<String> {

    final DevGetFileCntRequest request;    final DeviceCallback listener;
    final int callerId;

    DevGetFileCntSuccessListener(DevGetFileCntRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String content) {
        XLLog.d(DevGetFileCntRequest.TAG, "onResponse " + content);
        DevGetFileCntResponse response;
        XLFileCntRtnResult[] results;
        // Any exception in this block, including a null parse result or a missing result list,
        // lands in the catch, so the callback never sees a partial array.
        try {
            response = JsonManager.getInstance().getDefaultParser().fromJson(content, DevGetFileCntResponse.class);
            results = response.getFileCntRtnResultList.toArray(new XLFileCntRtnResult[response.getFileCntRtnResultList.size()]);

        } catch (Exception e) {
            listener.onGetFileCnt(-2, "json error", callerId, null);
            return;
        }
        // Reached only when both parsing and the array copy succeeded; rtn comes from the device
        // and is passed on unchecked.
        listener.onGetFileCnt(response.rtn, response.msg, callerId, results);

    }
}
