/*
 * Rx error callback for one device's box status request: it logs the device serial number and the
 * throwable, then passes the device to XZBDeviceHeartbeat.onBoxStatusRequestFailed. The device is
 * fixed at construction, so the heartbeat learns which device failed without looking at the
 * throwable.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action1;

class BoxStatusErrorAction implements Action1<Throwable> {

    private final XZBDeviceHeartbeat heartbeat;
    private final XLDevice device;

    public BoxStatusErrorAction(XZBDeviceHeartbeat heartbeat, XLDevice device) {
        this.heartbeat = heartbeat;
        this.device = device;
    }

    @Override
    public void call(Throwable throwable) {
        onBoxStatusError(throwable);
    }

    public void onBoxStatusError(Throwable throwable) {
        XLLog.d(XZBDeviceHeartbeat.TAG, "requestBoxStatus onError deviceId = " + device.getSerialNumber() + ", throwable = " + throwable.toString());
        heartbeat.onBoxStatusRequestFailed(device);
    }

}
