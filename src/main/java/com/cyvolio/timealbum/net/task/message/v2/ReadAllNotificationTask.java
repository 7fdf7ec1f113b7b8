/*
 * Describes a GET whose address is the configured read-all URL with the consumer id appended
 * directly. No separator or parameter name is added, so that URL must already end where the id
 * belongs. One 30000 ms attempt, no retries.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class ReadAllNotificationTask extends StringRequestTask {
    private static final String TAG = ReadAllNotificationTask.class.getSimpleName();
    private String consumerId;

    public ReadAllNotificationTask(String consumerId) {
        this.consumerId = consumerId;
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.readAllNotificationsUrl);
        // For consumerId "42" the result is the configured URL immediately followed by 42.
        builder.append(consumerId);
        return builder.toString();
    }
}
