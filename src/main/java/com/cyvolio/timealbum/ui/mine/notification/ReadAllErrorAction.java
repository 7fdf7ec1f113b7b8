/*
 * Rx error action for the read-all request. It logs the throwable, then reports code -1 with no
 * response to the view's onReadOneFinished, not to onReadAllFinished.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ReadAllErrorAction implements Action1 {
    final NotificationMessageModule module;

    ReadAllErrorAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable throwable) {
        XLLog.d(NotificationMessageModule.TAG, "readAllMessages error " + throwable.toString());
        module.view.onReadOneFinished(-1, null);
    }
}
