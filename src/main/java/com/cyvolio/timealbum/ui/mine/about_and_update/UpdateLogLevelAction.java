/*
 * Receives the response to a log-level update request as an RxJava Action1 and writes a fixed
 * debug log line when its rtn field is 0.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateLogToLevelResponse;

import rx.functions.Action1;

class UpdateLogLevelAction implements Action1 {

    final AboutActivityPresenter presenter;

    UpdateLogLevelAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 argument is cast to DevUpdateLogToLevelResponse.
        onUpdateLogLevelResult((DevUpdateLogToLevelResponse) obj);
        return;
    }

    public void onUpdateLogLevelResult(DevUpdateLogToLevelResponse response) {
        // A non-zero rtn is silently ignored; nothing is reported to the presenter either way.
        if (response.rtn == 0) {
            XLLog.d(AboutActivityPresenter.TAG, "\u901a\u77e5\u76d2\u5b50\u66f4\u65b0\u65e5\u5fd7\u914d\u7f6e\u6210\u529f");
        }
    }
}
