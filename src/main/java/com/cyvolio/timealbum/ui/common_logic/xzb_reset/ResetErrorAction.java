/*
 * Turns any error from the zipped reset requests into a failed ResetResult for the presenter.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ResetErrorAction implements Action1 {

    final XzbResetPresenterImpl presenter;

    ResetErrorAction(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable) throwable);
    }

    public void handleError(Throwable throwable) {
        String str = throwable.toString();
        XLLog.d("XzbResetPresenterImpl", "重置失败 throwable = " + str);
        // Text containing devreset becomes hardResetCode -5 with resetCode 0, so the device list
        // still refreshes; any other error gives resetCode -5.
        if (str.contains("devreset")) {
            presenter.handleResetResult(presenter.new ResetResult(-5, 0));
        } else {
            presenter.handleResetResult(presenter.new ResetResult(0, -5));
        }
    }
}
