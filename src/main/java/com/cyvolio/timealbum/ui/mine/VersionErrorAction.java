package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed version query counts as "not upgraded yet": the search goes on until the timeout.
 */
class VersionErrorAction implements Action1<Throwable> {

    final MineUpdateHardwareActivity activity;

    VersionErrorAction(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(activity.TAG, "query version error: " + throwable);
        activity.checkQueryTimeout();
    }
}
