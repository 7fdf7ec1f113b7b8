/*
 * Handles a failed bind request by posting a BindDeviceEvent with error code 2, the same code the
 * bind response listener uses for a non-zero ret without auth 1. The event's state holds the HTTP
 * status from Volley's network response when there is one and it is non-zero, and -1 otherwise.
 * Receivers can therefore tell an HTTP error from a failure that got no reply.
 */
package com.cyvolio.timealbum.devicemanager;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.net.task.devicemanager.BindDeviceV2RequestTask;

import de.greenrobot.event.EventBus;

class BindDeviceV2ErrorListener implements com.android.volley.Response.ErrorListener  {


    private final BindDeviceV2RequestTask bindTask;
    private final XZBDeviceManager deviceManager;
    private final String deviceId;
    private final String userId;

    BindDeviceV2ErrorListener(XZBDeviceManager deviceManager, BindDeviceV2RequestTask bindTask, String userId, String deviceId) {

        this.deviceManager = deviceManager;
        this.bindTask = bindTask;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        XLLog.d(XZBDeviceManager.TAG, "requestUserBindDevice onErrorResponse " + error.getMessage());
        BindDeviceV2RequestTask bindTask = this.bindTask;
        int ret = -1;
        // Example: a 404 reply sets ret to 404; a failure with no networkResponse, or one with
        // status 0, leaves ret at -1.
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse.statusCode != 0) {
                ret = error.networkResponse.statusCode;
            }
        }
        BindDeviceEvent event = new BindDeviceEvent(2, userId, deviceId);
        event.setState(ret);
        EventBus.getDefault().post(event);
    }

}
