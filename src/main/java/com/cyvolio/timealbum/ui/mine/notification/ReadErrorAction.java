/*
 * Error callback for readNotifications. It logs the failure, then reports INVALID_CODE (-1) with a
 * null response through onReadOneFinished, the same view method the success path uses.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ReadErrorAction implements Action1<Throwable> {
    final NotificationMessageModule module;

    ReadErrorAction(NotificationMessageModule notificationMessageModule) {
        module = notificationMessageModule;
    }

    @Override
    public void call(Throwable throwable) {
        handleReadError(throwable);
    }

    public void handleReadError(Throwable throwable) {
        XLLog.d(NotificationMessageModule.TAG,
                "readMessages error " + throwable.toString());
        module.view.onReadOneFinished(NotificationMessageModule.INVALID_CODE,
                null);
    }
}
