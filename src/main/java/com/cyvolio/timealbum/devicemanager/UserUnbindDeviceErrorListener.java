/*
 * Created per request with the user and device ids, which are copied into the event so the
 * receiver knows which binding failed. Only the log line sees the Volley error, and subscribers
 * get code -2. UnbindDeviceEvent is also posted with ret or -3 by the response listener, and with
 * -1 and -6 by the Rx actions.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;

import de.greenrobot.event.EventBus;

/**
 * Network failure of the user unbind request; reported as UnbindDeviceEvent code -2, separate from -3
 * for unparsable replies.
 */
class UserUnbindDeviceErrorListener implements com.android.volley.Response.ErrorListener {


    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    public UserUnbindDeviceErrorListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager =deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(XZBDeviceManager.TAG, "requestUserUnbindDevice onErrorResponse " + volleyError.getMessage());
        UnbindDeviceEvent event = new UnbindDeviceEvent(-2, userId, deviceId);
        EventBus.getDefault().post(event);
    }


}
