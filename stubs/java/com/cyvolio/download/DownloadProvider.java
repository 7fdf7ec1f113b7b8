/*
 * Stand-in for the download engine SDK (com.cyvolio.download), which no registry serves: its
 * content provider, over the engine's own database (see DownloadManager).
 */
package com.cyvolio.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * content://AUTHORITY/downloads (all rows) and content://AUTHORITY/downloads/ID (one row) of the
 * engine's "downloads" table. Changes notify the table's URI.
 */
public class DownloadProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cyvolio.moviebar.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    @Override
    public boolean onCreate() {
        return true;
    }

    private static SQLiteDatabase db() {
        DownloadManager manager = DownloadManager.instance();
        if (manager == null) {
            throw new IllegalStateException("download engine not started");
        }
        return manager.database();
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() > 1) {
            String byId = "_id=" + ContentUris.parseId(uri);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db().query(DownloadManager.TABLE, projection, where(uri, selection), selectionArgs, null,
                null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/download"
                : "vnd.android.cursor.dir/download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(DownloadManager.TABLE, null, values);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db().delete(DownloadManager.TABLE, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update(DownloadManager.TABLE, values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }
}
