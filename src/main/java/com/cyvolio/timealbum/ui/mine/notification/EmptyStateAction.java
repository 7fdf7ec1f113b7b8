/*
 * Rx Action0 that, when invoked, asks the module's view to show its loading state through
 * showLoadingState.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import rx.functions.Action0;

class EmptyStateAction implements Action0 {
    final NotificationMessageModule module;

    EmptyStateAction(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void call() {
        module.view.showLoadingState();
    }
}
