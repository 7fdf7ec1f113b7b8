package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

/**
 * Runs on a background thread. It starts the LAN search, then sends a heartbeat to the current
 * device.
 */
class LanDeviceCheckTask implements Runnable {
    final CheckLanDeviceRequest request;

    LanDeviceCheckTask(CheckLanDeviceRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        request.searchLanDevices();
        // With no current device only the search runs, and no outcome is reported.
        if (device != null) {
            DevHeartbeatRequest heartbeatRequest =
                    new DevHeartbeatRequest(device, new DeviceStatusCallback(this), 0);
            // deviceIp is read here, so it holds only what LanSearchCallback has set so far. It
            // starts empty.
            heartbeatRequest.configure(true, request.deviceIp);
            NetRequestManager.getInstance().addRequest(heartbeatRequest);
        }
    }
}
