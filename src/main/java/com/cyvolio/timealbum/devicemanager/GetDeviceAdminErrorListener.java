package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.GetDeviceAdminEvent;

import de.greenrobot.event.EventBus;

/**
 * Network failure of the admin lookup: GetDeviceAdminEvent with -2 and a null path, so receivers get no
 * admin user id.
 */
class GetDeviceAdminErrorListener implements Response.ErrorListener {


    private final XZBDeviceManager deviceManager;
    private final String userId;

    public GetDeviceAdminErrorListener(XZBDeviceManager deviceManager, String userId) {
        this.deviceManager = deviceManager;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        XLLog.d(XZBDeviceManager.TAG, "requestGetDeviceAdmin onErrorResponse " + volleyError.getMessage());
        GetDeviceAdminEvent event = new GetDeviceAdminEvent(-2, userId, null);
        EventBus.getDefault().post(event);
    }

}
