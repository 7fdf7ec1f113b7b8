package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

/**
 * Runs on the main thread. It starts the LAN search; when the search finishes it sends a
 * heartbeat to the current device at the address found.
 */
class LanDeviceCheckTask implements Runnable {
    final CheckLanDeviceRequest request;

    LanDeviceCheckTask(CheckLanDeviceRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.searchLanDevices(this);
    }

    /** Called by LanSearchCallback when the search has finished, so deviceIp holds what it found. */
    void sendHeartbeat() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device only the search runs, and no outcome is reported.
        if (device != null) {
            DevHeartbeatRequest heartbeatRequest =
                    new DevHeartbeatRequest(device, new DeviceStatusCallback(this), 0);
            heartbeatRequest.configure(true, request.deviceIp);
            NetRequestManager.getInstance().addRequest(heartbeatRequest);
        }
    }
}
