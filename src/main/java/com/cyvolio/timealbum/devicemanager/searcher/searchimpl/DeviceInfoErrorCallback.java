/*
 * Error handler for one device-info query: RxJava passes the failure to call, which casts it to
 * Throwable and only logs it, so a failed device is skipped without any event.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class DeviceInfoErrorCallback implements Action1 {
    final DeviceInfoSearch search;

    DeviceInfoErrorCallback(DeviceInfoSearch search) {
        this.search = search;
    }

    @Override
    public void call(Object o) {
        onQueryFailed((Throwable) o);
    }

    public void onQueryFailed(Throwable throwable) {
        XLLog.d(DeviceInfoSearch.TAG, "没搜到 throwable = " + throwable);
    }
}
