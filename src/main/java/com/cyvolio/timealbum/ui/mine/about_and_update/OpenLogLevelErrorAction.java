package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * The box could not be told the new log level; logged only, log mode stays on.
 */
class OpenLogLevelErrorAction implements Action1<Throwable> {

    final AboutActivityPresenter presenter;

    OpenLogLevelErrorAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(AboutActivityPresenter.TAG, "open log level error: " + throwable);
    }
}
