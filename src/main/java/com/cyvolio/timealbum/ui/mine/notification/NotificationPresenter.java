/*
 * Operations a view uses to drive notification loading: attach itself, load pages, mark read, and
 * cancel requests.
 */
package com.cyvolio.timealbum.ui.mine.notification;

interface NotificationPresenter {

    void loadFirstPage();

    void setView(NotificationRequestCallback view);

    void readNotifications(String... ids);

    void loadNextPage();

    void reloadPage();

    void unsubscribeAll();

    void readAllNotifications();
}
