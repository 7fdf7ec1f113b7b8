/*
 * Rx mapping function that parses an unmount reply as XML into DeviceUmountDiskResponse. Any
 * failure becomes a RuntimeException with a fixed message, which an Rx map turns into an error
 * event.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;

import rx.functions.Func1;

final class UnmountDiskResponseParser implements Func1 {
    @Override
    public Object call(Object o) {
        return parseUnmountResponse((String) o);
    }

    public DeviceUmountDiskResponse parseUnmountResponse(String response){
        try {
            return DeviceUmountDiskResponse.fromXml(response);
        } catch (Exception e1) {
            throw new RuntimeException("弹出硬盘返回结果解析失败");
        }
    }
}
