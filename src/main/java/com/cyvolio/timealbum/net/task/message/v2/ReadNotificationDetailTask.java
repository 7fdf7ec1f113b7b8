/*
 * Describes a PUT to the notification-details address that carries the consumer and a
 * semicolon-joined list of detail ids in notice_detail_ids. The list is joined once in the
 * constructor and reused by every getUrl call. One 30000 ms attempt, no retries.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * 标记通知消息详情为已读
 */
public class ReadNotificationDetailTask extends StringRequestTask {
    private static final String TAG = ReadNotificationDetailTask.class.getSimpleName();
    private String consumerId;
    private String noticeDetailIds;

    public ReadNotificationDetailTask(String consumerId, String... ids) {
        this.consumerId = consumerId;
        StringBuilder builder = new StringBuilder();
        int length = ids.length;
        // The separator goes only between ids: "a", "b", "c" gives a;b;c, and a single id gives
        // just that id. No ids give an empty value, leaving notice_detail_ids= with nothing after
        // it. A null element is written as null.
        for (int i = 0; i < length; i++) {
            builder.append(ids[i]);
            if (i < length - 1) {
                builder.append(";");
            }
        }
        this.noticeDetailIds = builder.toString();
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    @Override
    public int getMethod() {
        return Method.PUT;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.notificationDetailsUrl);
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("notice_detail_ids").append("=").append(noticeDetailIds);
        return builder.toString();
    }
}
