/*
 * Runnable posted by PushMessageHandler for custom messages; when run, it passes the message's u
 * field to the manager's dispatchMessage.
 */
package com.cyvolio.timealbum.messagepush;

import com.umeng.message.a.a_2;

class CustomMessageTask implements Runnable {

    private final PushMessageHandler handler;
    private final a_2 message;

    CustomMessageTask(PushMessageHandler handler, a_2 message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.manager.dispatchMessage(message.u);
    }
}
