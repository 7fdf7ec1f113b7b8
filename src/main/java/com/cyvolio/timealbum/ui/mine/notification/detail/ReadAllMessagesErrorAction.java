/*
 * Reports a failed read-all: logs the error under the module's tag and sends status -1 with a null
 * response, which ActivityDetailCallback treats as failure with no message shown.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

class ReadAllMessagesErrorAction implements Action1<Throwable> {
    final NotificationDetailMessageModule module;

    ReadAllMessagesErrorAction(NotificationDetailMessageModule module) {
        this.module = module;
    }

    @Override
    public void call(Throwable throwable) {
        onReadAllError(throwable);
    }

    public void onReadAllError(Throwable throwable) {
        XLLog.d(NotificationDetailMessageModule.TAG, "readAllMessages error "+throwable.toString());
        module.callback.onReadAllResult(-1, null);
    }
}
