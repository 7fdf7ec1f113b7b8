/*
 * Runnable that adds or removes one push alias on the Umeng PushAgent, choosing the operation from
 * the add flag. Any exception the agent throws is caught and printed, so the run ends without
 * rethrowing.
 */
package com.cyvolio.timealbum.messagepush;

import com.umeng.message.PushAgent;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

class AliasUpdateTask implements Runnable {

    private final MessagePushManager manager;
    private final boolean add;
    private final String alias;

    AliasUpdateTask(MessagePushManager manager, boolean add, String alias) {
        this.manager = manager;
        this.add = add;
        this.alias = alias;
    }

    @Override
    public void run() {
        try {
            if (add) {
                // Both branches pass the same fixed alias type string.
                PushAgent.getInstance(TimeAlbumApplication.getAppContext()).addAlias(
                        alias, "XUNLEI");
            } else {
                PushAgent.getInstance(TimeAlbumApplication.getAppContext()).removeAlias(
                        alias, "XUNLEI");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
