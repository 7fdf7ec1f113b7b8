/*
 * Callbacks through which the notification module reports request progress and results to the
 * screen. The list subscribers pass code 0 when a response arrives and -1 on a stream error, while
 * the read actions pass the server code or -1.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;

/**
 * 消息请求的回调类
 */
interface NotificationRequestCallback {
    void showLoadingState();

    void onFirstPageLoaded(int code, NotificationResponse response, boolean hasMore);

    void onLoadMoreStart();

    void onLoadMoreLoaded(int code, NotificationResponse response, boolean hasMore);

    void onRefreshStart();

    void onCountLoaded(int code, NotificationResponse response, boolean hasMore);

    void onRequestStart();

    void onRequestEnd();

    void onReadAllFinished(int code, ReadNotificationResponse response);

    void onReadOneFinished(int code, ReadNotificationResponse response);
}
