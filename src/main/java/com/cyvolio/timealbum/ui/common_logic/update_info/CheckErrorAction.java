/*
 * Handles an error from either version check. It logs the throwable and passes false to the
 * manager, so a failed check hides the update tip rather than showing it.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class CheckErrorAction implements Action1<Throwable> {
    final UpdateInfoModule module;

    CheckErrorAction(UpdateInfoModule module) {
        this.module = module;
    }

    @Override
    public void call(Throwable throwable) {
        this.onError(throwable);
    }

    public void onError(Throwable throwable) {
        XLLog.d(module.TAG, "Action1<Throwable> :" + throwable);
        module.presenter.notifyUpdate(false);
    }
}
