package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.timealbum.net.response.devicemanager.DeviceManagerBaseResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

/**
 * Reads a device manager reply (ret and msg) as the request's result type.
 */
class BaseResponseMapper<T> implements Func1<String, T> {

    final DeviceManagerBaseRequest request;

    BaseResponseMapper(DeviceManagerBaseRequest request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call(String response) {
        return (T) JsonManager.getInstance().getGson().fromJson(response, DeviceManagerBaseResponse.class);
    }
}
