/*
 * Success handler for one device's info query, bound to that device when DeviceInfoSearch
 * subscribes. It casts the emitted value to String and compares it with the device's serial
 * number, but only while XZBLanSearcher is still searching.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

class DeviceInfoResultCallback implements Action1 {

    final DeviceInfoSearch search;
    final XLDevice device;

    DeviceInfoResultCallback(DeviceInfoSearch search, XLDevice device) {
        this.search = search;
        this.device = device;
    }

    @Override
    public void call(Object s) {
        onDeviceInfoReceived((String) s);
    }

    public void onDeviceInfoReceived(String deviceInfo) {
        if (search.isTimedOut()) {
            // 超时了
            XLLog.d(DeviceInfoSearch.TAG, "超时了");
        } else {
            // TextUtils.equals also handles null. Only an exact match posts a LanSearchEvent with
            // the stored serial, model and IP; any other reply is just logged.
            if (TextUtils.equals(deviceInfo, device.getSerialNumber())) {
                XLLog.d(DeviceInfoSearch.TAG, "搜到了，而且deviceid一致 deviceId = " + device.getSerialNumber());
                EventBus.getDefault().post(new LanSearchEvent(device.getSerialNumber(),
                        device.getDeviceModel(), device.getIp()));
            } else {
                XLLog.d(DeviceInfoSearch.TAG, "deviceid不一样");
            }
        }
    }
}
