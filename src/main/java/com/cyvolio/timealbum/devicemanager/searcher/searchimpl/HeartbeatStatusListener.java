/*
 * Receives the heartbeat outcome for one device. When XZBLanSearcher is still searching and
 * retCode is 0, it posts a LanSearchEvent with the device's serial number, model and IP; other
 * codes and late replies post nothing. In every case it still calls DeviceCallback's handling and
 * returns that result, so the base behavior is kept.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import de.greenrobot.event.EventBus;

class HeartbeatStatusListener extends DeviceCallback {

    final HeartbeatSearch search;
    final XLDevice device;

    HeartbeatStatusListener(HeartbeatSearch search, XLDevice device) {
        this.search = search;
        this.device = device;
    }

    @Override
    public boolean onObtainDeviceStatus(int retCode, String errMsg, int longOvertime, long timestamp) {
        if (search.isTimedOut()) {
            // 超时了
        } else {
            // 没超时

            if (retCode == 0) {
                // 设备在线状态
                XLLog.d(HeartbeatSearch.TAG, "deviceid = " + device.getSerialNumber() + " 心跳搜索方案，能ping通，说明能连上设备，发个事件");
                EventBus.getDefault().post(new LanSearchEvent(device.getSerialNumber(),
                        device.getDeviceModel(), device.getIp()));
            }
        }

        return super.onObtainDeviceStatus(retCode, errMsg, longOvertime, timestamp);
    }
}
