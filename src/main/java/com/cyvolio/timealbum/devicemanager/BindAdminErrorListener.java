package com.cyvolio.timealbum.devicemanager;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.BindAdminEvent;

import de.greenrobot.event.EventBus;

/**
 * Network failure of the bind admin request; reported as BindAdminEvent code -2, unlike the
 * -3 used when a response fails to parse.
 */
class BindAdminErrorListener implements com.android.volley.Response.ErrorListener  {

    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    BindAdminErrorListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // volleyError must be non-null.
        XLLog.d(XZBDeviceManager.TAG, "requestBindAdmin onErrorResponse " + volleyError.getMessage());
        BindAdminEvent event = new BindAdminEvent(-2, userId, deviceId);
        EventBus.getDefault().post(event);
    }

}
