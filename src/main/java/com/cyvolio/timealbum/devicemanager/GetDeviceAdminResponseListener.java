/*
 * Converts the device admin lookup reply into a GetDeviceAdminEvent for the constructor's user and
 * posts it on the default EventBus. The event's code is the server's ret, and its path field
 * receives admin_userid, the admin's user id. When parsing or reading the reply throws, the code
 * becomes -3.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.GetDeviceAdminEvent;
import com.cyvolio.timealbum.net.response.devicemanager.GetDeviceAdminResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

class GetDeviceAdminResponseListener implements Response.Listener {

    private final XZBDeviceManager deviceManager;
    private final String userId;

    public GetDeviceAdminResponseListener(XZBDeviceManager deviceManager, String userId) {
        this.deviceManager = deviceManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        handleGetDeviceAdminResponse((String) o);
    }

    public void handleGetDeviceAdminResponse(String response) {
        XLLog.d(XZBDeviceManager.TAG, "requestGetDeviceAdmin onResponse " + response);
        // This -1 never reaches the bus: a completed try sets ret, and any exception sets -3.
        GetDeviceAdminEvent event = new GetDeviceAdminEvent(-1, userId, null);
        try {
            GetDeviceAdminResponse resp = JsonManager.getInstance().getParser().fromJson(response, GetDeviceAdminResponse.class);
            event.setErrorCode(resp.ret);
            event.setPath(resp.admin_userid);
        } catch (Exception e) {
            event.setErrorCode(-3);
        }
        EventBus.getDefault().post(event);
    }

}
