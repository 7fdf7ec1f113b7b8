/*
 * Describes a PUT to the v2 notifications address, the one QueryNotificationTask reads with GET.
 * The consumer and a semicolon-joined list of push ids go in the query string. The list is joined
 * once in the constructor. One 30000 ms attempt, no retries.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class ReadNotificationTask extends StringRequestTask {
    private static final String TAG = ReadNotificationTask.class.getSimpleName();
    private String consumerId;
    private String pushIds;

    public ReadNotificationTask(String consumerId, String... pushIds) {
        this.consumerId = consumerId;
        StringBuilder builder = new StringBuilder();
        int length = pushIds.length;
        // Joins the ids the same way as ReadNotificationDetailTask: "7" and "9" give 7;9, and an
        // empty argument list leaves push_ids= with no value. The parameter shares the field's
        // name, so only the this. prefix below reaches the field.
        for (int i = 0; i < length; i++) {
            builder.append(pushIds[i]);
            if (i < length - 1) {
                builder.append(";");
            }
        }
        this.pushIds = builder.toString();
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    @Override
    public int getMethod() {
        return Method.PUT;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.notificationsV2Url);
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("push_ids").append("=").append(pushIds);
        return builder.toString();
    }
}
