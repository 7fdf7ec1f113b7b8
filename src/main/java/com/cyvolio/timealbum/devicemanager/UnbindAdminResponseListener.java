/*
 * Turns the unbind admin reply into an UnbindAdminEvent for the constructor's user and device and
 * posts it on the default EventBus. onResponse casts the Volley payload to String and passes it to
 * handleUnbindAdminResponse, which posts exactly one event per reply. The code is the server's ret
 * when the body parses, or -3 when parsing or reading ret throws.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindAdminEvent;
import com.cyvolio.timealbum.net.response.devicemanager.DeviceManagerBaseResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

class UnbindAdminResponseListener implements Response.Listener {

    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    UnbindAdminResponseListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        handleUnbindAdminResponse((String) o);
    }

    public void handleUnbindAdminResponse(String response) {
        XLLog.d(XZBDeviceManager.TAG, "requestUnbindAdmin onResponse " + response);
        // The starting 0 is always overwritten, by ret or by -3, so a 0 on the bus means the
        // server itself returned 0.
        UnbindAdminEvent event = new UnbindAdminEvent(0, userId, deviceId);
        try {
            DeviceManagerBaseResponse resp = JsonManager.getInstance().getParser().fromJson(response, DeviceManagerBaseResponse.class);
            event.setErrorCode(resp.ret);
        } catch (Exception e) {
            event.setErrorCode(-3);
        }
        EventBus.getDefault().post(event);
    }

}
