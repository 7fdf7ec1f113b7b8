package com.cyvolio.timealbum.tools.stat_helper;

import android.content.Context;

import java.util.Map;

/**
 * Entry of the app's statistics: events go to the analytics agent once init has run.
 */
public final class StatHelper {
    private static Context context;

    private StatHelper() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    static void report(String eventId, Map<String, String> attributes) {
        if (context == null) {
            return;
        }
        StatEvent.send(eventId, attributes);
    }

    /** A site added to the favourites; from: "1" web page, "2" hot sites. */
    public static StatEvent favoriteAdd(String from, String url) {
        return new StatEvent("favorite_add").add("from", from).add("url", url);
    }

    public static StatEvent favoriteRemove(String from, String url) {
        return new StatEvent("favorite_remove").add("from", from).add("url", url);
    }
}
