package com.cyvolio.timealbum.tools.stat_helper;

import java.util.Map;

/**
 * Reports a named event at once.
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static void report(String eventId, Map<?, ?> attributes) {
        new StatEvent(eventId).addAll(attributes).onEvent();
    }
}
