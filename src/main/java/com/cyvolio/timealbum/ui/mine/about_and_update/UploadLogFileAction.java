/*
 * Receives the response to a log-file upload request as an RxJava Action1 and writes a fixed debug
 * log line when its rtn field is 0.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUploadLogFileResponse;

import rx.functions.Action1;

class UploadLogFileAction implements Action1 {

    final AboutActivityPresenter presenter;

    UploadLogFileAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 argument is cast to DevUploadLogFileResponse.
        onUploadLogFileResult((DevUploadLogFileResponse) obj);
        return;
    }

    public void onUploadLogFileResult(DevUploadLogFileResponse response) {
        // Any non-zero rtn produces no log line and no presenter call.
        if (response.rtn == 0) {
            XLLog.d(AboutActivityPresenter.TAG, "\u901a\u77e5\u76d2\u5b50\u4e0a\u4f20\u65e5\u5fd7\u6210\u529f");
        }
    }
}
