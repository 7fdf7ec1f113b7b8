/*
 * Receives the integer result of a request to open logging as an RxJava Action1. It reports
 * success or failure to AboutActivityPresenter. Only on success does it store the log setting it
 * was created with as the open-log device ids in TimeAlbumConfig.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;

import rx.functions.Action1;

class OpenLogResultAction implements Action1 {

    final AboutActivityPresenter presenter;
    final String logSetting;

    OpenLogResultAction(AboutActivityPresenter presenter, String logSetting) {
        this.presenter = presenter;
        this.logSetting = logSetting;
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 receives an Object, which is cast to Integer; any other type throws
        // ClassCastException.
        onOpenLogResult((Integer) obj);
        return;
    }

    public void onOpenLogResult(Integer integer) {
        XLLog.d(AboutActivityPresenter.TAG, (new StringBuilder("openlog result:")).append(integer).toString());
        // Only 0 counts as success. The presenter is notified before the setting is saved, and any
        // non-zero result calls onLogOpenFail without saving.
        if (integer.intValue() == 0) {
            presenter.onLogOpenSuccess();
            TimeAlbumConfig.getInstance().setOpenLogDeviceIds(logSetting);
            return;
        } else {
            presenter.onLogOpenFail();
            return;
        }
    }
}
