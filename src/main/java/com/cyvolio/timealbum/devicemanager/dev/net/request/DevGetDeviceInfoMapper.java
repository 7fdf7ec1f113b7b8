/*
 * RxJava map step that parses a device-info JSON reply and keeps only its devid string.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDeviceInfoResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class DevGetDeviceInfoMapper implements Func1<String, String> {

    final DevGetDeviceInfoRequest request;

    DevGetDeviceInfoMapper(DevGetDeviceInfoRequest request) {
        this.request = request;
    }

    @Override
    public String call(String s) {
        return mapToDevId(s);
    }

    /**
     * If parsing yields null, getDevid throws a NullPointerException, which RxJava's map turns
     * into onError for the subscriber.
     */
    public String mapToDevId(String response) {
        DevGetDeviceInfoResponse info = JsonManager.getInstance().getDefaultParser().fromJson(response, DevGetDeviceInfoResponse.class);
        XLLog.d(DevGetDeviceInfoRequest.TAG, "orgObservable.map response = " + info);

        return info.getDevid();
    }
}
