/*
 * Completion callback for readNotifications. It only logs; the view hears the result from
 * ReadSuccessAction or ReadErrorAction.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action0;

class ReadCompleteAction implements Action0 {
    final NotificationMessageModule module;

    ReadCompleteAction(NotificationMessageModule notificationMessageModule) {
        module = notificationMessageModule;
    }

    @Override
    public void call() {
        XLLog.d(NotificationMessageModule.TAG, "readMessages complete ");
    }
}
