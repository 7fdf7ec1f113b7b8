/*
 * Callbacks from the module: each show method marks a request starting, and each result method
 * gets the outcome, with FAILURE_CODE and a null response on error.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;
import com.cyvolio.timealbum.net.response.message.ReadMessageResponse;

public interface NotifyMessageView {

    void showRefreshing();

    void onRefreshResult(int code, NotifyMessageResponse response, boolean hasMore);

    void showLoadingMore();

    void onLoadMoreResult(int code, NotifyMessageResponse response, boolean hasMore);

    /**
     * Called for loadLatest, while showLoadingMore belongs to loadMore.
     */
    void showLoadingMoreItem();

    void onLoadingMoreResult(int code, NotifyMessageResponse response, boolean hasMore);

    void showUnreadLoading();

    void onUnreadResult(int code, NotifyMessageResponse response);

    void showReadAllLoading();

    void onReadAllResult(int code, ReadMessageResponse response);
}
