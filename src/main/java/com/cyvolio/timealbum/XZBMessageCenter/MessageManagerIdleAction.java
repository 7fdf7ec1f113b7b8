package com.cyvolio.timealbum.XZBMessageCenter;

import rx.functions.Action0;

/**
 * Does nothing when called. The stored manager is never read.
 */
class MessageManagerIdleAction implements Action0 {
    final MessageManager messageManager;

    MessageManagerIdleAction(MessageManager manager) {
        messageManager = manager;
    }

    @Override
    public void call() {
    }
}
