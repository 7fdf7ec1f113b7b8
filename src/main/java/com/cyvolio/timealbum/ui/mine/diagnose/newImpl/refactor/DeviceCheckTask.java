/*
 * Checks the remote link to the current device by queuing a heartbeat request whose reply goes
 * through RemoteDeviceStatusCallback back to the CheckRemoteDeviceRequest this task holds.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DeviceCheckTask implements Runnable {
    final CheckRemoteDeviceRequest request;

    DeviceCheckTask(CheckRemoteDeviceRequest request) {
        this.request = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device no heartbeat is sent, so the request gets neither onSuccess nor
        // onFailure from this run.
        if (device != null) {
            // The callback keeps this task so its handler can reach request when the heartbeat
            // answers.
            DeviceCallback callback = new RemoteDeviceStatusCallback(this);
            DevHeartbeatRequest devreq = new DevHeartbeatRequest(device, callback, 0);
            devreq.configure(false, "");
            // The outcome is reported later through the callback, not by this method.
            NetRequestManager.getInstance().addRequest(devreq);
        }
    }
}
