/*
 * Parses a date-list reply into an XLDate array and passes it to the DeviceCallback with the
 * device's rtn, "ok" and the request's tag id. Any parse problem is reported as status -1.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDate;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainDateListResponse;
import com.cyvolio.timealbum.tools.JsonManager;

class DevObtainDateListSuccessListener implements Response.Listener<String> {

    final DevObtainDateListRequest request;

    final DeviceCallback listener;
    final int callerId;

    DevObtainDateListSuccessListener(DevObtainDateListRequest request, DeviceCallback listener, int callerId) {
        this.request = request;
        this.listener = listener;
        this.callerId = callerId;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String content) {
        DevObtainDateListResponse response;
        XLDate[] dates;
        // A null parse result or a missing datelist throws inside the try, so those cases also end
        // in the -1 "json error" callback.
        try {
            response = JsonManager.getInstance().getDefaultParser().fromJson(content, DevObtainDateListResponse.class);

            dates = response.datelist.toArray(new XLDate[response.datelist.size()]);

        } catch (Exception e) {
            listener.onObtainDateList(-1, "json error", callerId, request.tagId, null);
            return;
        }
        // request.tagId is read at delivery time, so it reflects the last setParams call.
        listener.onObtainDateList(response.rtn, _DevBaseRequest.MSG_OK, callerId, request.tagId, dates);
    }
}
