/*
 * Reports a failed date-list request to the DeviceCallback as status -2, with the Volley message,
 * a tag id of -1 and no dates.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class DevObtainDateListErrorListener implements Response.ErrorListener {

    final DevObtainDateListRequest request;
    final DeviceCallback listener;
    final int callerId;

    DevObtainDateListErrorListener(DevObtainDateListRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The tag id argument is -1 here, whereas the success listener passes request.tagId.
        listener.onObtainDateList(-2, volleyError.getMessage(), callerId, -1, null);
    }

}
