/*
 * RxJava error handler for the close-log config request: it logs the throwable under the
 * presenter's tag, then calls onCloseLogFail, the same call a nonzero result code leads to.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed close-log config request ends as a close failure.
 */
class CloseLogConfigErrorAction implements Action1<Throwable> {

    final AboutActivityPresenter presenter;

    CloseLogConfigErrorAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(AboutActivityPresenter.TAG, "close log config error: " + throwable);
        presenter.onCloseLogFail();
    }
}
