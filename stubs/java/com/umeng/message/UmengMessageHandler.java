/*
 * Stand-in for the push SDK's message handler (com.umeng.message), which no registry serves. The
 * agent hands it each message: a notification is shown in the status bar, a custom message is left
 * to the app's subclass.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

    private static final String CHANNEL_ID = "push";
    /** The app numbers its own notifications from 1 up (and its backup service's 0x5e01): pushes count down from -1. */
    private static int nextId = -1;

    public void dealWithNotificationMessage(Context context, a_2 msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        synchronized (UmengMessageHandler.class) {
            manager.notify(nextId--, builder.build());
        }
    }

    public void dealWithCustomMessage(Context context, a_2 msg) {
    }
}
