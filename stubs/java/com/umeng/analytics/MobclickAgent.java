/*
 * Stand-in for the analytics SDK's MobclickAgent (the SDK is not served by any registry). It keeps
 * the calls it is given in memory, so that a run or a test can read what the app reported, and sends
 * nothing anywhere. Members are the ones the app calls, under the names it calls them by:
 * a(page) starts a page, b(page) ends one.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** One reported item: its kind ("event", "page_start", ...), its id and its attributes. */
    public static final class Record {
        public final String kind;
        public final String id;
        public final Map<String, String> attributes;

        Record(String kind, String id, Map<String, String> attributes) {
            this.kind = kind;
            this.id = id;
            this.attributes = attributes == null ? Collections.<String, String>emptyMap()
                    : new HashMap<String, String>(attributes);
        }
    }

    private static final List<Record> RECORDS = new ArrayList<Record>();
    private static boolean activityDurationTrack = true;
    private static boolean debugMode;

    private MobclickAgent() {
    }

    private static synchronized void record(String kind, String id, Map<String, String> attributes) {
        RECORDS.add(new Record(kind, id, attributes));
    }

    public static synchronized List<Record> getRecords() {
        return new ArrayList<Record>(RECORDS);
    }

    public static synchronized void clearRecords() {
        RECORDS.clear();
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("label", label);
        record("event", eventId, attributes);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event", eventId, attributes);
    }

    public static void onResume(Context context) {
        record("resume", context == null ? null : context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("pause", context == null ? null : context.getClass().getName(), null);
    }

    public static void onPageStart(String page) {
        record("page_start", page, null);
    }

    public static void onPageEnd(String page) {
        record("page_end", page, null);
    }

    /** Page start. */
    public static void a(String page) {
        onPageStart(page);
    }

    /** Page end. */
    public static void b(String page) {
        onPageEnd(page);
    }

    /** Activity-duration tracking on or off. */
    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    /** Debug mode on or off. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Refresh of the online configuration: the stand-in has none. */
    public static void updateOnlineConfig(Context context) {
        record("update_online_config", null, null);
    }

    public static boolean isActivityDurationTrack() {
        return activityDurationTrack;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
