/*
 * Opens the SQLite file that holds upload tasks and creates the taskinfo table on first open. It
 * runs raw SQL against that file, logging failures and returning null or false instead of
 * throwing. Callers get a writable database from open and pass it to execSql, even when it is
 * null. After a failed open, every later execSql returns false without touching the store.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * The phone's store of upload tasks: one table, taskinfo, with a row per task (see
 * UploadManager.insertTask for the columns).
 */
class UploadDatabase extends SQLiteOpenHelper {
    private static final String TAG = "UploadDatabase";
    private static final String DB_NAME = "upload_task.db";
    private static final int DB_VERSION = 1;

    private UploadDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens the store; a null context stands for the application.
     */
    static SQLiteDatabase open(Context context) {
        // A null context falls back to the application, so open can be called from code that holds
        // no activity.
        if (context == null) {
            context = TimeAlbumApplication.getInstance();
        }
        try {
            // Each call builds a new helper. getWritableDatabase creates the file and runs
            // onCreate when the file is new, and throws SQLException when the file cannot be
            // opened.
            return new UploadDatabase(context).getWritableDatabase();
        } catch (SQLException e) {
            XLLog.e(TAG, "open upload database failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns true only when the statement ran. A null database, as a failed open returns, gives
     * false without any log line.
     */
    static boolean execSql(SQLiteDatabase database, String sql) {
        if (database == null) {
            return false;
        }
        try {
            database.execSQL(sql);
            return true;
        } catch (SQLException e) {
            XLLog.e(TAG, "execSql failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taskId is the primary key, so a second row with the same id is rejected, and execSql
        // then returns false. "if not exists" keeps a repeated create harmless.
        db.execSQL("create table if not exists taskinfo("
                + "taskId text primary key, "
                + "deviceId text, "
                + "localFilePath text, "
                + "remoteDir text, "
                + "taskName text, "
                + "taskStatus integer, "
                + "fileSize integer, "
                + "uploadSize integer, "
                + "upfinfoUrl text, "
                + "needStop integer, "
                + "fileType integer, "
                + "thumbnailUrl text, "
                + "videoDuration integer, "
                + "errorCode integer, "
                + "errorMsg text, "
                + "createTime integer, "
                + "completeTime integer)");
    }

    /**
     * Called only when DB_VERSION rises above the version stored in an existing file. At version 1
     * it does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
