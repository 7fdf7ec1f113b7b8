/*
 * Collects one analytics event's attributes as strings and sends nothing until onEvent(). onEvent
 * hands them to StatHelper.reportIfInitialized, which calls send() only once StatHelper.init has
 * stored a context. send() logs the event and passes it to the Umeng MobclickAgent.
 */
package com.cyvolio.timealbum.tools.stat_helper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics event: an id and its attributes. Nothing is sent until onEvent().
 */
public class StatEvent {
    private final String eventId;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public StatEvent(String eventId) {
        this.eventId = eventId;
    }

    public StatEvent add(String key, Object value) {
        // A null value is stored as "" and other values through String.valueOf, so add("count", 3)
        // stores "3". A repeated key overwrites the earlier value.
        attributes.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public StatEvent addAll(Map<?, ?> values) {
        if (values != null) {
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                // Keys are turned into strings too, so a null key becomes "null".
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return this;
    }

    /** Reports the event. */
    public void onEvent() {
        StatHelper.reportIfInitialized(eventId, attributes);
    }

    static void send(String eventId, Map<String, String> attributes) {
        XLLog.stat("StatEvent", eventId + " " + attributes);
        MobclickAgent.onEvent(TimeAlbumApplication.getContext(), eventId, attributes);
    }
}
