package com.cyvolio.timealbum.ui.mine.notification.detail;

/**
 * The message module as the detail controller uses it: the DetailModule calls plus removing one
 * message.
 */
public interface NotificationDetailModel extends DetailModule {

    void deleteMessage(String messageId);
}
