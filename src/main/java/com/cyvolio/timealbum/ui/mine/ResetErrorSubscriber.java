/*
 * Error handler for the reset stream. It logs the throwable and turns it into a ResetResult for
 * resetDeviceComplete, so a failure ends in the same completion method as a success.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ResetErrorSubscriber implements Action1<Throwable> {
    final MineMoreFeatureActivity activity;

    ResetErrorSubscriber(MineMoreFeatureActivity mineMoreFeatureActivity) {
        activity = mineMoreFeatureActivity;
    }

    public void handleError(Throwable throwable) {
        String error = throwable.toString();
        XLLog.d(activity.TAG, "重置失败 throwable = " + error);
        // The error text decides where -5 goes. Text containing "devreset" gives ResetResult(-5,
        // 0), and any other error gives ResetResult(0, -5).
        if (error.contains("devreset")) {
            activity.resetDeviceComplete(activity.new ResetResult(-5, 0));
        } else {
            activity.resetDeviceComplete(activity.new ResetResult(0, -5));
        }
    }

    public void call(Throwable throwable) {
        handleError(throwable);
    }

}
