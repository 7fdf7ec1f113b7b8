/*
 * Describes a GET for one page of a consumer's notifications within a single group type, on the
 * notification-details address. The constructor sets a retry policy with a 30000 ms timeout, zero
 * retries and a 1.0 backoff multiplier, so each request is tried once. getUrl appends consumer_id,
 * group_type, page and page_size in that order, with values written as given.
 */
package com.cyvolio.timealbum.net.task.message.v2;

import com.android.volley.DefaultRetryPolicy;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * 查询某个消息类型的消息列表
 */
public class QueryNotificationDetailTask extends StringRequestTask {
    private static final String TAG = QueryNotificationDetailTask.class.getSimpleName();
    private String consumerId;
    private String groupType;
    private long page;
    private int pageSize;

    public QueryNotificationDetailTask(String consumerId, String groupType, long page, int pageSize) {
        this.consumerId = consumerId;
        this.groupType = groupType;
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
        // For consumerId "42", groupType "A", page 1 and pageSize 10, the query is
        // ?consumer_id=42&group_type=A&page=1&page_size=10. The same base address serves
        // ReadAllNotificationDetailTask by POST and ReadNotificationDetailTask by PUT.
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.notificationDetailsUrl);
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("group_type").append("=").append(groupType);
        builder.append("&").append("page").append("=").append(page);
        builder.append("&").append("page_size").append("=").append(pageSize);
        XLLog.d(TAG, "url = " + builder.toString());
        return builder.toString();
    }
}
