/*
 * Handles the result of a remote device-list query for the hardware update screen. It looks for
 * the device whose deviceid equals the activity's currentVersion. If that device is online, it
 * builds a device object from the device's server address and port and asks the activity for its
 * version info. A nonzero ret, a null or empty list, no match, or a match that is offline all end
 * in checkQueryTimeout.
 */
package com.cyvolio.timealbum.ui.mine;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;

import rx.functions.Action1;

class DeviceListAction implements Action1 {

    final MineUpdateHardwareActivity activity;

    DeviceListAction(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        handleDeviceList((QueryDeviceListResponse) object);
    }

    public void handleDeviceList(QueryDeviceListResponse response) {
        XLLog.d(((MineUpdateHardwareActivity) activity).TAG, response.ret + "");
        if (response.ret == 0 && response.devices != null && response.devices.size() != 0) {
            for (QueryDeviceListResponse.QueryDeviceInfo device : response.devices) {
                if (TextUtils.equals(device.deviceid, activity.currentVersion)) {
                    if (device.isOnline()) {
                        XLDevice remoteDevice = XZBDeviceManager.createXZBDeviceWithHost(
                                device.deviceid, device.serverip, device.getServerPort());
                        XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "找到远场设备");
                        activity.queryVersionInfo(remoteDevice);
                        // Returning here skips checkQueryTimeout, so the timeout check runs only
                        // when no online match was found.
                        return;
                    }
                    XLLog.g(((MineUpdateHardwareActivity) activity).TAG, "找到远场设备，但是是离线状态");
                }
            }
        }
        activity.checkQueryTimeout();
    }
}
