/*
 * Runnable posted by PushMessageHandler for notification messages. When run, it forwards the
 * context and the received message to the manager's onNotificationMessageArrived, so that work
 * happens on the thread behind the manager's handler field.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;

import com.umeng.message.a.a_2;

class NotificationMessageTask implements Runnable {

    private final PushMessageHandler handler;
    private final Context context;
    private final a_2 message;

    NotificationMessageTask(PushMessageHandler handler, Context context, a_2 message) {
        this.handler = handler;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        handler.manager.onNotificationMessageArrived(context, message);
    }
}
