/*
 * Handles a read-all reply by logging it as JSON and passing it on to the module callback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadAllMessagesResponseAction implements Action1<ReadNotificationResponse> {
    final NotificationDetailMessageModule module;
    ReadAllMessagesResponseAction(NotificationDetailMessageModule module) {
        this.module = module;
    }

    @Override
    public void call(ReadNotificationResponse readNotificationResponse) {
        onReadAllResponse(readNotificationResponse);
    }

    public void onReadAllResponse(ReadNotificationResponse readNotificationResponse) {
        XLLog.d(NotificationDetailMessageModule.TAG, "readAllMessages sucess "+JsonManager.getInstance().getConverter().toJson(readNotificationResponse));
        // The reply's own code becomes the status, so a non-zero code reaches
        // ActivityDetailCallback as a failure that shows the reply's message, while 0 marks every
        // item read.
        module.callback.onReadAllResult(readNotificationResponse.getCodeValue(), readNotificationResponse);
    }
}
