/*
 * Runnable that carries one raw message string and hands it to the manager's dispatchMessage when
 * run, so dispatch can be posted to another thread.
 */
package com.cyvolio.timealbum.messagepush;

class MessageDispatchTask implements Runnable {

    private final MessagePushManager manager;
    private final String message;

    MessageDispatchTask(MessagePushManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        manager.dispatchMessage(message);
    }
}
