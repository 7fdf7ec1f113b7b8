/*
 * Start hook for the reset stream: it logs, shows the activity's waiting dialog and sets the
 * global TimeAlbumConfig.initialized flag.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;

import rx.functions.Action0;

class ResetStartAction implements Action0 {
    final MineMoreFeatureActivity activity;

    ResetStartAction(MineMoreFeatureActivity mineMoreFeatureActivity) {
        activity = mineMoreFeatureActivity;
    }

    public void call() {
        XLLog.d(activity.TAG, "重置开始 onStart");
        activity.showDialog(activity.getString(R.string.str_resetwaiting), false);//重置中
        // The flag is set as the reset begins, before its result is known.
        TimeAlbumConfig.initialized = true;
    }

}
