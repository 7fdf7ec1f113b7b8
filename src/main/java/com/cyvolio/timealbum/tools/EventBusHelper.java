/*
 * Wraps the default greenrobot EventBus so that registering twice, or unregistering a subscriber
 * that is not registered, does nothing.
 */
package com.cyvolio.timealbum.tools;

import de.greenrobot.event.EventBus;

/**
 * Registers subscribers on the default event bus, once each.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber is registered again, hence the check first.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
