/*
 * Turns the bind admin reply into a BindAdminEvent for the user and device given at construction
 * and posts it on the default EventBus. onResponse casts the Volley payload to String and hands it
 * to handleBindAdminResponse, which posts exactly one event per reply. The event's code is the
 * server's ret field when the body parses, or -3 when parsing or reading it throws.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.BindAdminEvent;
import com.cyvolio.timealbum.net.response.devicemanager.DeviceManagerBaseResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

class BindAdminResponseListener implements Response.Listener {
    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    BindAdminResponseListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        handleBindAdminResponse((String) o);
    }


    public void handleBindAdminResponse(String response) {
        XLLog.d(XZBDeviceManager.TAG, "requestBindAdmin onResponse " + response);
        // The 0 given here is always replaced below, either by ret or by -3.
        BindAdminEvent event = new BindAdminEvent(0, userId, deviceId);
        try {
            DeviceManagerBaseResponse resp = JsonManager.getInstance().getParser().fromJson(response, DeviceManagerBaseResponse.class);
            event.setErrorCode(resp.ret);
        } catch (Exception e) {
            event.setErrorCode(-3);
        }
        EventBus.getDefault().post(event);
    }


}
