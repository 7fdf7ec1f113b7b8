/*
 * Success callback for readNotifications. It serialises the response to JSON for the debug log,
 * then passes the response's code value and the response itself to onReadOneFinished. The view
 * therefore receives the server's code here and -1 from ReadErrorAction.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadSuccessAction implements Action1<ReadNotificationResponse> {
    final NotificationMessageModule module;

    ReadSuccessAction(NotificationMessageModule notificationMessageModule) {
        module = notificationMessageModule;
    }

    @Override
    public void call(ReadNotificationResponse response) {
        handleReadResponse(response);
    }

    public void handleReadResponse(ReadNotificationResponse t) {
        XLLog.d(NotificationMessageModule.TAG,
                "readMessages sucess " + JsonManager.getInstance().getConverter().toJson(t));

        module.view.onReadOneFinished(t.getCodeValue(), t);
    }
}
