/*
 * Rx success callback for the read-messages stream. call casts the emitted Object to
 * ReadNotificationResponse and logs it.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadMessagesSuccessAction implements Action1 {
    final CinemaWebPageActivity fragmentActivity;

    ReadMessagesSuccessAction(CinemaWebPageActivity activity) {
        fragmentActivity = activity;
    }

    @Override
    public void call(Object obj) {
        logSuccess((ReadNotificationResponse) obj);
    }

    public void logSuccess(ReadNotificationResponse response) {
        // The whole response is serialized to JSON with the shared Gson instance just for the log,
        // so the cost grows with the size of the response.
        XLLog.d(CinemaWebPageActivity.TAG, "readMessages sucess " + JsonManager.getInstance().getGson().toJson(response));
    }
}
