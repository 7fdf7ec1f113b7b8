/*
 * RxJava error handler for the open-log config request: the throwable is logged under
 * AboutActivityPresenter's tag, then the presenter gets onLogOpenFail whatever the error type.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed open-log config request ends as an open failure.
 */
class OpenLogConfigErrorAction implements Action1<Throwable> {

    final AboutActivityPresenter presenter;

    OpenLogConfigErrorAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(AboutActivityPresenter.TAG, "open log config error: " + throwable);
        presenter.onLogOpenFail();
    }
}
