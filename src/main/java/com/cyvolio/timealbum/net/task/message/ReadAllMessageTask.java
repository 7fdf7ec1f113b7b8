/*
 * Describes a PUT whose address is the base plus the all-notifications path, with the consumer
 * passed as a consumer_id query parameter. StringRequestTask reads the verb and address from the
 * overrides.
 */
package com.cyvolio.timealbum.net.task.message;

import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class ReadAllMessageTask extends StringRequestTask {
    private static final String TAG = ReadAllMessageTask.class.getSimpleName();
    private String consumerId;

    public ReadAllMessageTask(String consumerId) {
        this.consumerId = consumerId;
    }

    @Override
    public int getMethod() {
        return Method.PUT;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.serverBase).append(ServerConfig.notificationsAllPath);
        // For consumerId "42" the URL ends in ?consumer_id=42.
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        return builder.toString();
    }
}
