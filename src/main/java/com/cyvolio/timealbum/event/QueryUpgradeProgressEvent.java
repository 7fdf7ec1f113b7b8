/*
 * Event pairing an error code and a user id with the upgrade-progress response, all fixed at
 * construction since there are no setters. getErrorCode overrides the base event to return the
 * code passed to this constructor.
 */
package com.cyvolio.timealbum.event;

import com.cyvolio.timealbum.net.response.QueryUpgradeProgressResponse;

/**
 * Carries the result of an upgrade progress query.
 */
public class QueryUpgradeProgressEvent extends BaseEvent{

    private int errorCode;
    private String userId;
    private QueryUpgradeProgressResponse response;

    public QueryUpgradeProgressEvent(int errorCode, String userId, QueryUpgradeProgressResponse response) {
        this.errorCode = errorCode;
        this.userId = userId;
        this.response = response;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public QueryUpgradeProgressResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Builds a debug string in which the user id is labelled mUserId; the response is rendered
        // through its own toString, and string concatenation prints null when it is absent.
        return "QueryUpgradeProgressEvent{" +
                "errorCode=" + errorCode +
                ", mUserId='" + userId + '\'' +
                ", response=" + response +
                '}';
    }
}
