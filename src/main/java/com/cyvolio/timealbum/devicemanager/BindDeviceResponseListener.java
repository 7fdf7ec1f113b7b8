/*
 * Reads the bind device reply into a BindDeviceEvent for the constructor's user and device and
 * posts it on the default EventBus. The event carries two numbers. Its state is the server's ret,
 * or -1 when the body can't be parsed. Its error code stays 0 only when ret is 0; any other ret
 * gives code 3 when auth is 1 and code 2 otherwise.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.net.response.devicemanager.BindDeviceResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

class BindDeviceResponseListener implements com.android.volley.Response.Listener {
    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    BindDeviceResponseListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        handleBindDeviceResponse((String) o);
    }

    public void handleBindDeviceResponse(String response) {
        XLLog.d(XZBDeviceManager.TAG, "requestUserBindDevice onResponse " + response);
        BindDeviceEvent event = new BindDeviceEvent(0, userId, deviceId);
        BindDeviceResponse resp = null;
        // Both start at -1 so a failed parse still yields a usable state; if resp is null the
        // exception fires at resp.ret and both stay -1.
        int ret = -1, auth = -1;
        try {
            resp = JsonManager.getInstance().getParser().fromJson(response, BindDeviceResponse.class);
            ret = resp.ret;
            auth = resp.auth;
        } catch (Exception e) {
        }
        // The empty catch above leaves ret and auth at their defaults, so a parse failure shows up
        // here as state -1 instead of as a separate error code.
        event.setState(ret);
        // Example: {"ret":5,"auth":1} gives state 5 and code 3; an unparsable body gives state -1
        // and code 2, since auth is also -1; ret 0 keeps code 0 whatever auth holds.
        if (ret != 0) {
            if (auth == 1) {
                event.setErrorCode(3);
            } else {
                event.setErrorCode(2);
            }
        }
        EventBus.getDefault().post(event);
    }


}
