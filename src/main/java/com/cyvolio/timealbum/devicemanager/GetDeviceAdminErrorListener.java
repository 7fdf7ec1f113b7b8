package com.cyvolio.timealbum.devicemanager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.MessageEvent;

import de.greenrobot.event.EventBus;

/**
 * Network failure of the admin lookup: MessageEvent with -2 and a null path, so receivers get no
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
        MessageEvent event = new MessageEvent(-2, userId, null);
        EventBus.getDefault().post(event);
    }

}
