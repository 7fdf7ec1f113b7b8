/*
 * Reports a failed file-count request to the DeviceCallback as status -3, with the Volley error's
 * message and no results.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevGetFileCntErrorListener implements Response.ErrorListener {

    final DevGetFileCntRequest request;

    final DeviceCallback listener;
    final int callerId;

    DevGetFileCntErrorListener(DevGetFileCntRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(DevGetFileCntRequest.TAG, "onResponse " + volleyError.toString());
        // getMessage can be null for some Volley errors, so the callback must accept a null
        // message.
        listener.onGetFileCnt(-3, volleyError.getMessage(), callerId, null);
    }

}
