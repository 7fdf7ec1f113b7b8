package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed device list query counts as "not found yet": the search goes on until the timeout.
 */
class DeviceListErrorAction implements Action1<Throwable> {

    final MineUpdateHardwareActivity activity;

    DeviceListErrorAction(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(activity.TAG, "query device list error: " + throwable);
        activity.checkQueryTimeout();
    }
}
