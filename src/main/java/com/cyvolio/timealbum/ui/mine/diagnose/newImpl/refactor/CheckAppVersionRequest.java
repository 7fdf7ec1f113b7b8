/*
 * Asks for the app version on an io thread and maps the two outcomes onto the LanRequest. The
 * Boolean reply goes to `onSuccess`; any error goes to `onFailure` with a fixed text. LanRequest
 * then delivers either one to the callback on the main thread.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.UpdateUtil;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the update server whether the app is the latest version: success carries true when up to
 * date, failure means the server could not be asked.
 */
public class CheckAppVersionRequest extends LanRequest {

    static final String TAG = CheckAppVersionRequest.class.getSimpleName();

    @Override
    public void execute() {
        UpdateUtil.getInstance().checkAppVersion()
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultAction(this), new ErrorAction(this));
    }

    static class ResultAction implements Action1<Boolean> {
        final CheckAppVersionRequest request;

        ResultAction(CheckAppVersionRequest request) {
            this.request = request;
        }

        @Override
        public void call(Boolean upToDate) {
            XLLog.i(TAG, "check app version success: " + upToDate);
            // `onSuccess` reaches the callback on the main thread whichever thread this runs on.
            request.onSuccess(upToDate);
        }
    }

    static class ErrorAction implements Action1<Throwable> {
        final CheckAppVersionRequest request;

        ErrorAction(CheckAppVersionRequest request) {
            this.request = request;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.i(TAG, "check app version fail: " + throwable);
            // The throwable is only logged; the callback gets just the fixed text.
            request.onFailure("检测APP版本失败");
        }
    }
}
