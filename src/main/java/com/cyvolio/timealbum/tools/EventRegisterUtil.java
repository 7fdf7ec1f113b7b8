package com.cyvolio.timealbum.tools;

/**
 * Registers a subscriber on the default event bus (see EventBusHelper).
 */
public final class EventRegisterUtil {
    private EventRegisterUtil() {
    }

    public static void register(Object subscriber) {
        EventBusHelper.register(subscriber);
    }
}
