package com.cyvolio.timealbum.tools;

/**
 * Registers a reporting subscriber on the default event bus (see EventBusHelper).
 */
public final class XLReporter {
    private XLReporter() {
    }

    public static void register(Object subscriber) {
        EventBusHelper.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusHelper.unregister(subscriber);
    }
}
