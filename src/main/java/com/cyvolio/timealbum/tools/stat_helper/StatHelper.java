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

    static void reportIfInitialized(String eventId, Map<String, String> attributes) {
        if (context == null) {
            return;
        }
        StatEvent.send(eventId, attributes);
    }

    /** A site added to the favourites; from: "1" web page, "2" hot sites, "3" favourites list. */
    public static StatEvent favoriteAdd(String from, String url) {
        return new StatEvent("favorite_add").add("from", from).add("url", url);
    }

    public static StatEvent favoriteRemove(String from, String url) {
        return new StatEvent("favorite_remove").add("from", from).add("url", url);
    }

    /*
     * Events of the app's features, each built here with its id and attributes. Methods that return a
     * StatEvent only build it: it is sent by its onEvent(). The void methods send at once.
     */

    private static StatEvent status(String eventId, String status) {
        return new StatEvent(eventId).add("status", status);
    }

    // ---- free-form events: the text is the outcome ----

    public static StatEvent create(String status) {
        return status("device_reboot", status);
    }

    public static StatEvent event(String status) {
        return status("device_event", status);
    }

    public static StatEvent forEvent(String status) {
        return status("device_bind", status);
    }

    public static StatEvent forTag(String tag) {
        return status("page_event", tag);
    }

    public static StatEvent deleteFileEvent(String status) {
        return status("file_delete", status);
    }

    public static StatEvent createEvent(String eventId, String value) {
        return new StatEvent(eventId).add("value", value);
    }

    public static StatEvent createSniffEvent(String url, String title, int errorCode) {
        return new StatEvent("sniff_result").add("url", url).add("title", title).add("errorCode", errorCode);
    }

    public static StatEvent getTaskCountEvent(int count) {
        return new StatEvent("download_task_count").add("count", count);
    }

    public static StatEvent hotKeyClickEvent(String keyword) {
        return new StatEvent("search_hotkey_click").add("keyword", keyword);
    }

    public static StatEvent hotSiteClicked(String url) {
        return new StatEvent("hotsite_click").add("url", url);
    }

    // ---- remote download tasks: type 1 remote, result code as text ----

    public static StatEvent statStart(int type, String result) {
        return new StatEvent("remote_task_start").add("type", type).add("result", result);
    }

    public static StatEvent statPause(int type, String result) {
        return new StatEvent("remote_task_pause").add("type", type).add("result", result);
    }

    public static StatEvent statDelete(int type, String result) {
        return new StatEvent("remote_task_delete").add("type", type).add("result", result);
    }

    /** A new remote task; type "1" one task, "2" a BT task, fref where it came from. */
    public static StatEvent statWithMap(String type, String fref, Map<String, String> map) {
        return new StatEvent("remote_task_create").add("type", type).add("fref", fref).addAll(map);
    }

    // ---- favourites ----

    public static StatEvent favoriteCount(int count) {
        return new StatEvent("favorite_count").add("count", count);
    }

    // ---- sent at once ----

    public static void reportEvent(String eventId, Map<?, ?> attributes) {
        new StatEvent(eventId).addAll(attributes).onEvent();
    }

    public static void reportEvent(String status) {
        event(status).onEvent();
    }

    public static void reportFirmwareUpdate(String oldVersion, String newVersion) {
        new StatEvent("firmware_update").add("old", oldVersion).add("new", newVersion).onEvent();
    }

    public static void reportUpgradeSuccess(String oldVersion, String newVersion) {
        new StatEvent("firmware_upgrade").add("result", "success").add("old", oldVersion)
                .add("new", newVersion).onEvent();
    }

    /** timeout: the upgrade ran out of time, else it failed. */
    public static void reportUpgradeFailure(boolean timeout, String oldVersion, String newVersion) {
        new StatEvent("firmware_upgrade").add("result", timeout ? "timeout" : "fail").add("old", oldVersion)
                .add("new", newVersion).onEvent();
    }
}
