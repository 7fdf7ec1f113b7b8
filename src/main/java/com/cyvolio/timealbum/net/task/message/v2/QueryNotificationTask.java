/*
 * Describes a GET for one page of a consumer's notifications on the v2 notifications address,
 * which ReadNotificationTask also uses with PUT. The retry policy set in the constructor allows
 * one 30000 ms attempt and no retries.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class QueryNotificationTask extends StringRequestTask {
    private static final String TAG = QueryNotificationTask.class.getSimpleName();
    private String consumerId;
    private long page;
    private int pageSize;

    public QueryNotificationTask(String consumerId, long page, int pageSize) {
        this.consumerId = consumerId;
        this.page = page;
        this.pageSize = pageSize;
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        // page and pageSize are written as decimal numbers. For consumerId "42", page 3 and
        // pageSize 15 the query is ?consumer_id=42&page=3&page_size=15, and it is logged on each
        // call.
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.notificationsV2Url);
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("page").append("=").append(page);
        builder.append("&").append("page_size").append("=").append(pageSize);
        XLLog.d(TAG, "url = " + builder.toString());
        return builder.toString();
    }
}
