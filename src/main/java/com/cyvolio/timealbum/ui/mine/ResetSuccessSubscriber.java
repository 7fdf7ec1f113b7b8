/*
 * Success handler for the reset stream. It logs and hands the emitted ResetResult unchanged to
 * resetDeviceComplete, the same method the error handler feeds.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ResetSuccessSubscriber implements Action1<MineMoreFeatureActivity.ResetResult> {
    final MineMoreFeatureActivity activity;

    ResetSuccessSubscriber(MineMoreFeatureActivity mineMoreFeatureActivity) {
        activity = mineMoreFeatureActivity;
    }

    public void handleSuccess(MineMoreFeatureActivity.ResetResult resetResult) {
        XLLog.d(activity.TAG, "重置成功");
        activity.resetDeviceComplete(resetResult);
    }

    /**
     * This is the Action1 entry point, and it only delegates to handleSuccess.
     */
    public void call(MineMoreFeatureActivity.ResetResult t) {
        handleSuccess(t);
    }

}
