/*
 * Reports a failed read of chosen messages: logs the error and sends status -1 with no response,
 * carrying the silent flag along.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;

import rx.functions.Action1;

class ReadMessagesErrorAction implements Action1<Throwable> {
    final NotificationDetailMessageModule module;
    /**
     * Fixed at construction, so each read request needs its own action instance to keep its own
     * flag.
     */
    final boolean silent;
    ReadMessagesErrorAction(NotificationDetailMessageModule module, boolean silent) {
        this.module = module;
        this.silent = silent;
    }
    @Override
    public void call(Throwable throwable) {
        onReadMessagesError(throwable);
    }
    public void onReadMessagesError(Throwable throwable) {
        XLLog.d(NotificationDetailMessageModule.TAG, "readMessages error "+throwable.toString());
        module.callback.onReadResult(-1, (ReadNotificationResponse) null, silent);
    }
}
