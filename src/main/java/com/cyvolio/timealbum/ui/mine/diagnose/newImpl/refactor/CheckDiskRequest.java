/*
 * Checks the current device's disk by queuing a USB info request on the shared request queue;
 * DiskInfoCallback turns the reply into this request's success or failure. When there is no
 * current device, nothing is queued and no outcome is reported.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetUsbInfoRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

public class CheckDiskRequest extends LanRequest {
    static final String TAG = CheckDiskRequest.class.getSimpleName();
    @Override
    public void execute() {
        requestDiskInfo();
    }

    public void requestDiskInfo() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null) {
            DevGetUsbInfoRequest usbRequest =
                    new DevGetUsbInfoRequest(device, new DiskInfoCallback(this), 0);
            NetRequestManager.getInstance().getRequestQueue().add(usbRequest);
        }
    }
}
