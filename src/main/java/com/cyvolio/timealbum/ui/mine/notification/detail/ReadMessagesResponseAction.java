/*
 * Handles the server reply for reading chosen messages: logs it as JSON and forwards it, with its
 * own code as the status and the silent flag fixed at construction.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadMessagesResponseAction implements Action1<ReadNotificationResponse> {

    final NotificationDetailMessageModule module;
    final boolean silent;
    ReadMessagesResponseAction(NotificationDetailMessageModule module, boolean silent) {
        this.module = module;
        this.silent = silent;
    }
    @Override
    public void call(ReadNotificationResponse readNotificationResponse) {
        onReadMessagesResponse(readNotificationResponse);
    }

    public void onReadMessagesResponse(ReadNotificationResponse readNotificationResponse) {
        XLLog.d(NotificationDetailMessageModule.TAG, "readMessages sucess "+JsonManager.getInstance().getConverter().toJson(readNotificationResponse));
        // A code of 0 makes ActivityDetailCallback leave edit mode with the checks cleared; any
        // other code shows the reply's message unless silent is set.
        module.callback.onReadResult(readNotificationResponse.getCodeValue(), readNotificationResponse, silent);
    }
}
