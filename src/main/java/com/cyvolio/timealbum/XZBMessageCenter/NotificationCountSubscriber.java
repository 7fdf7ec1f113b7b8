/*
 * Takes a notification count from an RxJava stream, writes it onto the supplied CenterMessage, and
 * hands that message to MessageManager only when the count is positive.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;

import rx.Subscriber;

class NotificationCountSubscriber extends Subscriber<Integer> {
    final MessageManager messageManager;
    final CenterMessage message;

    NotificationCountSubscriber(MessageManager manager, CenterMessage msg) {
        messageManager = manager;
        message = msg;
    }

    @Override
    public void onCompleted() {
        XLLog.log(MessageManager.TAG, "getNoticationMsgCount onComplete");
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Integer integer) {
        handleCount(integer);
    }

    /**
     * The count replaces the message's earlier value and is not added to it. A count of 0 or less
     * is logged but never sent.
     */
    public void handleCount(Integer integer) {
        message.count = integer;
        XLLog.log(MessageManager.TAG, "sendNotificationMsg notificationMsg.taskCount-->" + message.count);
        if (message.count > 0) {
            messageManager.sendMessage(message);
        }
    }
}
