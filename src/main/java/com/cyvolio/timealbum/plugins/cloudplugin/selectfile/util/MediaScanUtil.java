/*
 * Queries the media store for images or videos, newest modification first. It groups the files
 * whose paths still exist into lists keyed by the yyyyMMdd day of their modification time. Because
 * rows arrive newest first and add appends, each day's list stays newest first. The map itself is
 * unordered, and getKeys gives the days newest first.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's photos and videos from the media store and groups them by the day they were
 * taken (keys yyyyMMdd), newest first within a day.
 */
public class MediaScanUtil {

    private MediaScanUtil() {
    }

    public static Map<String, List<File>> scanPhotoFiles(Context context) {
        Map<String, List<File>> map = new HashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty map rather than an error.
        if (cursor == null) {
            return map;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path or whose file is gone are skipped, so a day appears only if at
                // least one of its files exists.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // DATE_MODIFIED is in seconds, hence the times 1000, and the day is taken in the
                // device's default time zone.
                String date = sdf.format(new Date(cursor.getLong(1) * 1000));
                add(map, date, new File(path));
            }
        } finally {
            // Closing in finally frees the cursor even if reading a row throws.
            cursor.close();
        }
        return map;
    }

    public static Map<String, List<File>> scanVideoFiles(Context context) {
        Map<String, List<File>> map = new HashMap<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return map;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String date = sdf.format(new Date(cursor.getLong(1) * 1000));
                // Column 2 is DURATION, kept with the path in the VideoFile, which callers still
                // see as a File in the map.
                add(map, date, new VideoFile(path, cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * The map's keys, newest day first.
     */
    public static List<String> getKeys(Map<String, List<File>> map) {
        List<String> keys = new ArrayList<>();
        if (map != null) {
            keys.addAll(map.keySet());
            // The yyyyMMdd keys have a fixed width, so reverse string order puts the newest day
            // first.
            Collections.sort(keys, Collections.reverseOrder());
        }
        return keys;
    }

    private static void add(Map<String, List<File>> map, String key, File file) {
        List<File> list = map.get(key);
        // The first file of a day creates that day's list.
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(file);
    }
}
