/*
 * Runs when a reload subscribes and tells the view that a refresh has started. reloadPage
 * schedules it on the main thread.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import rx.functions.Action0;

class ReloadStartAction implements Action0 {

    final NotificationMessageModule module;

    ReloadStartAction(NotificationMessageModule notificationMessageModule) {
        module = notificationMessageModule;
    }


    @Override
    public void call() {
        module.view.onRefreshStart();
    }
}
