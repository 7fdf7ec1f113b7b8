/*
 * Thin front that builds a NotifyMessageModule when constructed and forwards each call to it.
 * setView must come first, because the module's refresh, loadMore and unread requests return early
 * while no view is set.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

public class NotifyMessageManager {

    private NotifyMessageProvider provider;

    private NotifyMessageHost host;

    public NotifyMessageManager(NotifyMessageHost host) {
        this.host = host;
        this.provider = new NotifyMessageModule();
    }

    public void setView(NotifyMessageView view) {
        this.provider.setView(view);
    }

    public void refresh() {
        this.provider.refresh();
    }

    public void loadMore() {
        this.provider.loadMore();
    }

    public void queryUnreadCount() {
        this.provider.queryUnreadCount();
    }

    public void cancelRequests() {
        this.provider.cancelRequests();
    }

    public void markAllRead() {
        provider.markAllRead();
    }
}
