package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

/**
 * Posts the read device list with the server's ret as the error code (-1 for an empty body).
 */
class DeviceListSuccessAction implements Action1<QueryDeviceListResponse> {

    final QueryDeviceListRequestTask task;

    DeviceListSuccessAction(QueryDeviceListRequestTask task) {
        this.task = task;
    }

    @Override
    public void call(QueryDeviceListResponse response) {
        int code = response != null ? response.ret : -1;
        EventBus.getDefault().post(new QueryDeviceResultEvent(code, task.url, response, task.getUserData()));
    }
}
