package com.cyvolio.timealbum.common.db;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * Runs statements on the app's cache database (TimeAlbumApplication.database).
 */
public final class BaseDbHelper {
    private static final String TAG = "BaseDbHelper";

    private BaseDbHelper() {
    }

    /** Runs the statement; false when there is no database or the statement fails. */
    public static synchronized boolean execSql(String sql) {
        if (TimeAlbumApplication.database == null) {
            return false;
        }
        try {
            TimeAlbumApplication.database.execSQL(sql);
            return true;
        } catch (Exception e) {
            XLLog.e(TAG, "execSql failed: " + e);
            return false;
        }
    }
}
