/*
 * Built with the manager, user id and device id of one unbind admin request, so the posted event
 * names the pair that failed. The Volley error itself is only logged, and subscribers on the
 * default EventBus get just the -2 code and the two ids.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.UnbindAdminEvent;

import de.greenrobot.event.EventBus;

/**
 * Network failure of the unbind admin request; reported as UnbindAdminEvent code -2, distinct from -3
 * for unparsable responses.
 */
class UnbindAdminErrorListener implements com.android.volley.Response.ErrorListener {

    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    UnbindAdminErrorListener(XZBDeviceManager deviceManager, String userId, String deviceId) {
        this.deviceManager = deviceManager;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // getMessage() may return null, which the string concatenation logs as the text null.
        XLLog.d(XZBDeviceManager.TAG, "requestUnbindAdmin onErrorResponse " + volleyError.getMessage());
        UnbindAdminEvent event = new UnbindAdminEvent(-2, userId, deviceId);
        EventBus.getDefault().post(event);
    }

}
