/*
 * Forwards the zipped reset result to the presenter, which chooses between the success and failure
 * dialogs.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ResetSuccessAction implements Action1{
    final XzbResetPresenterImpl presenter;

    ResetSuccessAction(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        // The cast expects each zipped item to be a ResetResult.
        handleResult((XzbResetPresenterImpl.ResetResult) o);
    }

    public void handleResult(XzbResetPresenterImpl.ResetResult result) {
        XLLog.d("XzbResetPresenterImpl", "重置成功");
        presenter.handleResetResult(result);
    }
}
