package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;

/**
 * Result sink for the module. A status of 0 is success, -1 is a transport error, and read results
 * pass other server codes through.
 */
public interface NotificationDetailCallback {

    /**
     * 显示加载中状态
     */
    void showLoading();

    /**
     * more is true when the total exceeds one page.
     */
    void onFirstPageResult(int status, NotificationDetailResponse response, boolean more);

    void onReadAllResult(int status, ReadNotificationResponse response);

    /**
     * silent tells the receiver to skip user-visible success or failure messages.
     */
    void onReadResult(int status, ReadNotificationResponse response, boolean silent);

    void showLoadingState(boolean visible);

    /**
     * 加载更多完成
     */
    void onLoadMoreComplete();
    /**
     * 加载更多结果
     * @param status 0为成功，-1为失败
     * @param response 返回的详情
     * @param more 是否有更多数据
     */
    void onLoadMoreResult(int status, NotificationDetailResponse response, boolean more);

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    /**
     * 刷新结果
     *
     * @param status 刷新结果，0为成功，其它为失败
     * @param response 刷新结果
     * @param more 是否有更多数据
     */
    void onRefreshResult(int status, NotificationDetailResponse response, boolean more);

    void hideLoading();
}
