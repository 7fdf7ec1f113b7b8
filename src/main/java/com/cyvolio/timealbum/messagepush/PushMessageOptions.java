/*
 * Per-handler switches for sound, a custom sound URI and whether a notification is shown.
 */
package com.cyvolio.timealbum.messagepush;

/**
 * 推送消息选项
 */
public interface PushMessageOptions {
    boolean isSoundEnabled();

    String getSoundUri();

    boolean isNotificationEnabled();
}
