/*
 * Parses the user unbind device reply into an UnbindDeviceEvent for the constructor's user and
 * device and posts it on the default EventBus. handleUnbindDeviceResponse posts exactly one event
 * per reply. Its code is the server's ret when the body parses, and -3 when parsing or reading ret
 * throws, which includes a null parse result.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.net.response.devicemanager.DeviceManagerBaseResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

class UserUnbindDeviceResponseListener implements Response.Listener {


    private final XZBDeviceManager deviceManager;

    private final String deviceId;
    private final String userId;

    UserUnbindDeviceResponseListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }


    @Override
    public void onResponse(Object o) {
        handleUnbindDeviceResponse((String) o);
    }

    public void handleUnbindDeviceResponse(String response) {
        XLLog.d(XZBDeviceManager.TAG, "requestUserUnbindDevice onResponse " + response);
        // The initial 0 never survives: the try either copies ret or the catch writes -3.
        UnbindDeviceEvent event = new UnbindDeviceEvent(0, userId, deviceId);
        try {
            DeviceManagerBaseResponse resp = JsonManager.getInstance().getParser().fromJson(response, DeviceManagerBaseResponse.class);
            event.setErrorCode(resp.ret);
        } catch (Exception e) {
            event.setErrorCode(-3);
        }
        EventBus.getDefault().post(event);
    }

}
