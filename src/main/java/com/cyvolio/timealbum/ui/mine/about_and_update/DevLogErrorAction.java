package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * The box could not be told to upload its log file; logged only.
 */
class DevLogErrorAction implements Action1<Throwable> {

    final AboutActivityPresenter presenter;

    DevLogErrorAction(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(AboutActivityPresenter.TAG, "upload log file error: " + throwable);
    }
}
