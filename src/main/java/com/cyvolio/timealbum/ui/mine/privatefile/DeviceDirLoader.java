/*
 * Asks the current device for a directory listing and hands the answer to the presenter through a
 * DeviceQueryCallback. Each call overwrites requestId, so only the newest request's reply gets
 * through.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class DeviceDirLoader implements DirLoader {

    PrivateFilePresenter listener;
    long requestId = 0;
    private XLDevice device;

    public DeviceDirLoader(PrivateFilePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void loadDir(final String path, final String fileName) {
        device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no device, or a device that has the special flag, the presenter gets an error at
        // once and no query is sent.
        if (device == null || device.hasSpecialFlag()) {
            listener.onDirError("当前手机未连接设备");
            return;
        }

        requestId = device.queryDir(path, 0L, 0, new DeviceQueryCallback(this, fileName));
    }
}
