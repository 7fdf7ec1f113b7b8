/*
 * Rx success action for the read-all request. It logs the response serialized to JSON with the
 * shared Gson instance, then passes the server code and the response to the view's
 * onReadOneFinished.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadAllSuccessAction implements Action1 {
    final NotificationMessageModule module;

    ReadAllSuccessAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call(Object readNotificationResponse) {
        handleReadResponse((ReadNotificationResponse) readNotificationResponse);
    }

    public void handleReadResponse(ReadNotificationResponse response) {
        XLLog.d(NotificationMessageModule.TAG, "readAllMessages sucess " + JsonManager.getInstance().getGson().toJson(response));
        // The server's own code is passed on, so a non-zero code reaches the view as a failure
        // along with its message.
        module.view.onReadOneFinished(response.getCodeValue(), response);
    }
}
