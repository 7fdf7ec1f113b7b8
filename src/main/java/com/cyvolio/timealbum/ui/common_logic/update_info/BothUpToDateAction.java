/*
 * Takes the zipped up-to-date result from the version check, logs it, and asks the manager to show
 * the update tip only when at least one version is outdated.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class BothUpToDateAction implements Action1<Boolean> {
    final UpdateInfoModule module;

    BothUpToDateAction(UpdateInfoModule module) {
        this.module = module;
    }

    @Override
    public void call(Boolean isBothUpToDate) {
        this.onResult(isBothUpToDate);
    }

    public void onResult(Boolean isBothUpToDate) {
        XLLog.d(module.TAG, "isBothVerUpToDate->onResult:" + isBothUpToDate);
        // Negates the flag: true (both current) becomes notifyUpdate(false), and false becomes
        // notifyUpdate(true).
        module.presenter.notifyUpdate(!isBothUpToDate);
    }

}
