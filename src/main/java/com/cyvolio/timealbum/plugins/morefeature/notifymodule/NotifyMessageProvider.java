/*
 * Operations a notification data source offers; NotifyMessageModule implements all of them.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

public interface NotifyMessageProvider {

    void refresh();
    void loadMore();
    void loadLatest();
    void queryUnreadCount();
    void cancelRequests();
    void markAllRead();

    void setView(NotifyMessageView view);

}
