/*
 * Checks the current device's firmware by queuing an update-info request on the shared request
 * queue, with RomVersionCallback as its callback. If there is no current device, nothing is
 * queued.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.CheckDevUpdateInfoRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

public class CheckRomVersionRequest extends LanRequest {
    static final String TAG = CheckRomVersionRequest.class.getSimpleName();

    @Override
    public void execute() {
        requestRomVersion();
    }

    public void requestRomVersion() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null) {
            CheckDevUpdateInfoRequest romRequest =
                    new CheckDevUpdateInfoRequest(device, new RomVersionCallback(this), 0);
            NetRequestManager.getInstance().getRequestQueue().add(romRequest);
        }
    }
}
