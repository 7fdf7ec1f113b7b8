/*
 * RxJava success handler for the close-log config request: the code is logged, then either
 * onCloseLogSuccess or onCloseLogFail is called on the presenter.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * Result of the close-log config request: 0 is success, anything else a failure.
 */
class CloseLogConfigSubscriber implements Action1<Integer> {

    final AboutActivityPresenter presenter;

    CloseLogConfigSubscriber(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer result) {
        XLLog.d(AboutActivityPresenter.TAG, "closelog result:" + result);
        // A null result counts as failure, like any nonzero code: 0 succeeds, while -1 or null
        // fails.
        if (result != null && result.intValue() == 0) {
            presenter.onCloseLogSuccess();
        } else {
            presenter.onCloseLogFail();
        }
    }
}
