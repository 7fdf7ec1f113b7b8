/*
 * Describes a POST to the notification-details address, naming a consumer and a group type in the
 * query string. The detail query uses that same address with GET. The retry policy allows one
 * 30000 ms attempt and no retries.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class ReadAllNotificationDetailTask extends StringRequestTask {
    private static final String TAG = ReadAllNotificationDetailTask.class.getSimpleName();
    private String consumerId;
    private String groupType;

    public ReadAllNotificationDetailTask(String consumerId, String groupType) {
        this.consumerId = consumerId;
        this.groupType = groupType;
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public String getUrl() {
        // For consumerId "42" and groupType "A" the URL ends in ?consumer_id=42&group_type=A. A
        // null groupType is written as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.notificationDetailsUrl);
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("group_type").append("=").append(groupType);
        return builder.toString();
    }
}
