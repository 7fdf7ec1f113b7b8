package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * The box could not be told the new log level; logged only.
 */
class CloseLogLevelErrorAction implements Action1<Throwable> {

    final AboutActivityPresenter presenter;

    CloseLogLevelErrorAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(AboutActivityPresenter.TAG, "close log level error: " + throwable);
    }
}
