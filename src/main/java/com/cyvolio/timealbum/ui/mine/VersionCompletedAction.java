package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

/**
 * End of the version query stream; the result was handled in UpdateInfoAction.
 */
class VersionCompletedAction implements Action0 {

    final MineUpdateHardwareActivity activity;

    VersionCompletedAction(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        XLLog.d(activity.TAG, "query version completed");
    }
}
