/*
 * Rx completion action for read-all that only writes a debug log under the module's tag and sends
 * nothing to the callback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadAllMessagesCompleteAction implements Action0 {
    final NotificationDetailMessageModule module;
    ReadAllMessagesCompleteAction(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void call() {
        XLLog.d(NotificationDetailMessageModule.TAG, "readAllMessages complete ");
    }
}
