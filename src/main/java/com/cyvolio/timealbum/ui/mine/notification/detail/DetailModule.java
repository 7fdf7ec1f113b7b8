package com.cyvolio.timealbum.ui.mine.notification.detail;

/**
 * 消息详情 Module 抽象接口
 */
public interface DetailModule {

    // 加载消息列表
    void loadDetail(String groupType);

    // 将消息标记为已读
    void readMessages(boolean isAll, String... ids);

    // 加载更多消息
    void loadMoreDetail(String groupType);

    // 刷新消息
    void refreshDetail(String groupType);

    // 将消息组内所有消息标记为已读
    void readAllMessages(String groupType);

    // 设置消息回调
    void setCallback(NotificationDetailCallback callback);

    // 取消请求
    void cancelRequests();
}
