package com.cyvolio.timealbum.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.library.utils.XLLog;

/**
 * Opens the app's cache database (creating it and its tables when new).
 */
public final class DbFactory {
    private static final String TAG = "DbFactory";

    private DbFactory() {
    }

    /** The cache database at path, with its local-download table "taskinfo"; null when it can't be opened. */
    public static SQLiteDatabase openDatabase(String path) {
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS taskinfo ("
                    + "taskId TEXT PRIMARY KEY, "
                    + "taskName TEXT, "
                    + "taskUrl TEXT, "
                    + "taskStatus INTEGER, "
                    + "taskType INTEGER, "
                    + "fileSize INTEGER, "
                    + "downloadSize INTEGER, "
                    + "saveFilePath TEXT, "
                    + "needStop INTEGER, "
                    + "thumbnailUrl TEXT, "
                    + "fileType INTEGER, "
                    + "duration INTEGER, "
                    + "errorCode INTEGER DEFAULT 0, "
                    + "errorMsg TEXT)");
            return db;
        } catch (Exception e) {
            XLLog.e(TAG, "open " + path + " failed: " + e);
            return null;
        }
    }
}
