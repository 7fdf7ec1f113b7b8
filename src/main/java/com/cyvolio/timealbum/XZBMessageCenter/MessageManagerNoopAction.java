/*
 * An RxJava zero-argument action that keeps a MessageManager reference and does nothing when
 * called.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import rx.functions.Action0;

class MessageManagerNoopAction implements Action0 {
    final MessageManager messageManager;

    MessageManagerNoopAction(MessageManager manager) {
        messageManager = manager;
    }

    @Override
    public void call() {
    }
}
