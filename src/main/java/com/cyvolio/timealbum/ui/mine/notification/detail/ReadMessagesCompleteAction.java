/*
 * Rx completion action for reading chosen messages; it only writes a debug log and does not reach
 * the callback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadMessagesCompleteAction implements Action0{
    final NotificationDetailMessageModule module;
    ReadMessagesCompleteAction(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void call() {
        XLLog.d(NotificationDetailMessageModule.TAG, "readMessages complete ");
    }
}
