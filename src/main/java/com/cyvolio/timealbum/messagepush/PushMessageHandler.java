/*
 * Umeng message handler that moves each received message onto the manager's handler. Notification
 * messages are posted as a NotificationMessageTask and then passed to the superclass for its
 * default handling. Custom messages are only posted as a CustomMessageTask.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a_2;

/**
 * 友盟推送消息接收处理器的实现类
 */
class PushMessageHandler extends UmengMessageHandler {

    final MessagePushManager manager;

    PushMessageHandler(MessagePushManager manager) {
        this.manager = manager;
    }

    @Override
    public void dealWithNotificationMessage(Context context, a_2 msg) {
        manager.handler.post(new NotificationMessageTask(this, context, msg));
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public void dealWithCustomMessage(Context context, a_2 msg) {
        manager.handler.post(new CustomMessageTask(this, msg));
    }
}
