/*
 * Rx Action0 run when the read-all request completes. It only writes a debug log under the
 * module's tag and changes no view state.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadAllCompleteAction implements Action0 {
    final NotificationMessageModule module;

    ReadAllCompleteAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        XLLog.d(NotificationMessageModule.TAG, "readAllMessages complete ");
    }
}
