/*
 * Opens the SQLite database that stores download task records and creates it with its task table
 * the first time it is used. When no path is given, the file goes into a download subfolder of the
 * app's database folder and is named after the logged-in user's id, or given a guest prefix. Both
 * methods delete the database file when an operation throws. The next open then starts with a
 * fresh, empty table.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;

public class DownloadDbUtils
{
    public static final String DB_NAME = "d_tasks.db";
    public static final String TABLE_NAME = "taskinfo";

    /**
     * Returns null if opening or creating fails, after the file has been deleted.
     */
    public static SQLiteDatabase openDatabase(String dbPath)
    {
        SQLiteDatabase db = null;
        if (TextUtils.isEmpty(dbPath))
        {
            XZBUserInfo currentUser = LoginHelper.getInstance().getUserInfo();
            final String downloadDBFolder = TimeAlbumApplication.dbPath + "download/";
            File fd = new File(downloadDBFolder);
            if (!fd.exists())
            {
                new File(downloadDBFolder).mkdirs();
            }

            if (currentUser != null && currentUser.isLoggedIn())
            {
                // For user id 42, the file name becomes "42_d_tasks.db" inside the download
                // folder.
                dbPath = downloadDBFolder + currentUser.getUserId() + "_" + DB_NAME;
            }
            else
            {
                dbPath = downloadDBFolder + "guest_" + DB_NAME;
            }
            XLLog.d("DownloadDbUtils", "downloadDB:" + dbPath);
        }

        File dbFile = new File(dbPath);
        try
        {
            // The table is created only for a new file, so an existing file is opened with
            // whatever schema it already has.
            if (!dbFile.exists())
            {
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                // The columns from taskId to needStop reject null, while the thumbnail, type,
                // duration, error and time columns may hold null.
                String taskTable = "create table " + TABLE_NAME + "(id integer primary key autoincrement, "
                        + "taskId varchar(50) not null, " + "taskName varchar(50) not null, "
                        + "taskUrl varchar(200) not null, " + "taskStatus integer not null, "
                        + "taskType integer not null, " + "fileSize bigint not null, "
                        + "downloadSize bigint not null, " + "saveFilePath varchar(200) not null, "
                        + "needStop integer not null, " + "thumbnailUrl varchar(200), " + "fileType integer, "
                        + "duration integer, " + "errorCode integer, " + "errorMsg varchar(300), "
                        + "createTime bigint, " + "completeTime bigint" + ");";
                db.execSQL(taskTable);
            }
            else
            {
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            if (dbFile.exists())
            {
                FileUtil.deleteFile(dbFile);
            }
        }
        return db;
    }

    /**
     * Returns true only when the statement ran; it returns false for a null database, empty SQL,
     * or any exception.
     */
    public static boolean execSql(SQLiteDatabase db, String sql)
    {
        if (db == null || TextUtils.isEmpty(sql))
        {
            return false;
        }
        try
        {
            db.execSQL(sql);
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failing statement deletes the whole database file and all task records in it,
            // while the open handle is left as it is.
            File dbFile = new File(db.getPath());
            if (dbFile.exists())
            {
                FileUtil.deleteFile(dbFile);
            }
        }
        return false;
    }

}
