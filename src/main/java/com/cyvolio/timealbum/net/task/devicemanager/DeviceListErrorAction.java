/*
 * Handles errors in the device list stream: it logs the failure and posts a QueryDeviceResultEvent
 * with code -1, the task's url field, its user data and no list.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

/**
 * Posts -1 when the device list reply cannot be read.
 */
class DeviceListErrorAction implements Action1<Throwable> {

    final QueryDeviceListRequestTask task;

    DeviceListErrorAction(QueryDeviceListRequestTask task) {
        this.task = task;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(QueryDeviceListRequestTask.TAG, "parse device list failed: " + throwable);
        // The null response tells subscribers there is no list to read, alongside the -1 code.
        EventBus.getDefault().post(new QueryDeviceResultEvent(-1, task.url, null, task.getUserData()));
    }
}
