/*
 * Rx completion callback for one device's box status request; it tells
 * XZBDeviceHeartbeat.onBoxStatusRequestCompleted which device finished, pairing with
 * BoxStatusErrorAction on the failure path.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action0;

class HeartbeatDeviceAction implements Action0 {

    private final XZBDeviceHeartbeat heartbeat;
    private final XLDevice device;

    public HeartbeatDeviceAction(XZBDeviceHeartbeat heartbeat, XLDevice device) {
        this.heartbeat = heartbeat;
        this.device = device;
    }


    @Override
    public void call() {
        heartbeat.onBoxStatusRequestCompleted(device);
    }


}
