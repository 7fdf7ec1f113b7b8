/*
 * Describes a GET for one page of a consumer's notifications. StringRequestTask takes the verb and
 * address from the two overrides. getUrl joins the base address and path prefix, then adds
 * consumer_id, page and page_size as query parameters, with values appended as given.
 */
package com.cyvolio.timealbum.net.task.message;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.task.StringRequestTask;
import com.cyvolio.timealbum.tools.ServerConfig;

public class QueryNotifyMessageTask extends StringRequestTask {
    private static final String TAG = QueryNotifyMessageTask.class.getSimpleName();
    private String consumerId;
    private long page;
    private int pageSize;

    public QueryNotifyMessageTask(String consumerId, long page, int pageSize) {
        this.consumerId = consumerId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        // For consumerId "42", page 2 and pageSize 20 this yields the joined base and prefix
        // followed by ?consumer_id=42&page=2&page_size=20. The URL is logged on every call.
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.serverBase.concat(ServerConfig.notificationsPathPrefix));
        builder.append("?").append("consumer_id").append("=").append(consumerId);
        builder.append("&").append("page").append("=").append(page);
        builder.append("&").append("page_size").append("=").append(pageSize);
        XLLog.d(TAG, "url = " + builder.toString());
        return builder.toString();
    }
}
