/*
 * Stand-in for the download engine SDK (com.cyvolio.download), which no registry serves. It keeps
 * its tasks in its own SQLite database, shown through DownloadProvider, and downloads each task
 * with plain HTTP on a worker thread. There is no peer-to-peer or offline/VIP acceleration: the
 * speed-up calls only set the task's flags. Members are the ones the app calls, under the names it
 * calls them by (the SDK's own names are not known):
 *   a(context, authority, dbFile)  start the engine          a()            URI of all tasks
 *   d(id)                          URI of one task           a(request)     add a task (its id, -1 on failure)
 *   f(ids) pause   g(ids) resume   h(ids) restart   e(ids) cancel (stop, keep row and file)
 *   a(keepFile, deleteFile, ids), remove(ids)  remove tasks             j(ids)/i(ids)  set the offline/VIP speed-up flags
 *   b(key, value) / a(key, default) engine properties
 *   static a(dbStatus) status: 1 pending, 2 running, 4 paused, 8 done, 16 failed
 *   static b(dbStatus) error code of a failed task, else 0
 */
package com.cyvolio.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    static final String TABLE = "downloads";

    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED = 193;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_CANCELED = 490;
    static final int STATUS_HTTP_ERROR = 494;
    static final int STATUS_FILE_ERROR = 492;

    private static volatile DownloadManager instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<Long, Boolean> stopRequests = new ConcurrentHashMap<Long, Boolean>();

    /** A task to add: the URL, where to save it, its origin and description (the user id). */
    public static class f {
        final Uri uri;
        String dir;
        String fileName;
        String origin = "";
        String description = "";

        public f(Uri uri) {
            this.uri = uri;
        }

        /** Save into dir, under fileName (null: the name from the URL). */
        public f a(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        /** Notification visibility: no notifications in the stand-in. */
        public f a(int visibility) {
            return this;
        }

        /** Allowed network types: any network in the stand-in. */
        public f b(int networkTypes) {
            return this;
        }

        /** Roaming allowed: any network in the stand-in. */
        public f b(boolean allowed) {
            return this;
        }

        public f b(CharSequence description) {
            this.description = description == null ? "" : description.toString();
            return this;
        }

        public f c(String origin) {
            this.origin = origin == null ? "" : origin;
            return this;
        }

        /** Media scan of the result: not done by the stand-in. */
        public f c() {
            return this;
        }

        /** Offline speed-up on start: set by j(). */
        public f d(boolean on) {
            return this;
        }

        /** VIP speed-up on start: set by i(). */
        public f e(boolean on) {
            return this;
        }

        /** Shown in the system's download list: no such list in the stand-in. */
        public f f(boolean shown) {
            return this;
        }
    }

    private DownloadManager(Context context, File dbFile) {
        this.context = context.getApplicationContext();
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, "
                + "title TEXT, _data TEXT, status INTEGER, current_bytes INTEGER DEFAULT 0, "
                + "total_bytes INTEGER DEFAULT -1, errorMsg TEXT, create_time INTEGER, lastmod INTEGER, "
                + "download_speed INTEGER DEFAULT 0, xunlei_spdy INTEGER DEFAULT 0, "
                + "download_duration INTEGER DEFAULT 0, cid TEXT, gcid TEXT, res_used_total INTEGER DEFAULT 0, "
                + "res_total INTEGER DEFAULT 0, description TEXT, xl_origin TEXT, p2s_speed INTEGER DEFAULT 0, "
                + "p2p_speed INTEGER DEFAULT 0, addition_lx_speed INTEGER DEFAULT 0, "
                + "addition_vip_speed INTEGER DEFAULT 0, is_lx_speedup INTEGER DEFAULT 0, "
                + "is_vip_speedup INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS props (key TEXT PRIMARY KEY, value TEXT)");
        // tasks cut short by the end of the last run wait for a resume
        ContentValues values = new ContentValues();
        values.put("status", STATUS_PAUSED);
        values.put("download_speed", 0);
        db.update(TABLE, values, "status=? OR status=?",
                new String[]{String.valueOf(STATUS_RUNNING), String.valueOf(STATUS_PENDING)});
    }

    /** Starts the engine over the database file; the authority is fixed in the stand-in. */
    public static synchronized DownloadManager a(Context context, String authority, File dbFile) {
        if (instance == null) {
            instance = new DownloadManager(context, dbFile);
        }
        return instance;
    }

    static DownloadManager instance() {
        return instance;
    }

    SQLiteDatabase database() {
        return db;
    }

    public Uri a() {
        return DownloadProvider.CONTENT_URI;
    }

    public Uri d(long id) {
        return Uri.withAppendedPath(DownloadProvider.CONTENT_URI, String.valueOf(id));
    }

    public static int a(int dbStatus) {
        if (dbStatus == STATUS_PENDING) {
            return 1;
        }
        if (dbStatus == STATUS_RUNNING) {
            return 2;
        }
        if (dbStatus >= 193 && dbStatus <= 196) {
            return 4;
        }
        if (dbStatus >= 200 && dbStatus < 300) {
            return 8;
        }
        return 16;
    }

    public static long b(int dbStatus) {
        return a(dbStatus) == 16 ? dbStatus : 0;
    }

    // ---- properties ----

    public synchronized void b(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db.insertWithOnConflict("props", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized String a(String key, String defaultValue) {
        Cursor cursor = db.query("props", new String[]{"value"}, "key=?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    // ---- tasks ----

    private void changed() {
        context.getContentResolver().notifyChange(DownloadProvider.CONTENT_URI, null);
    }

    private void set(long id, ContentValues values) {
        values.put("lastmod", System.currentTimeMillis());
        db.update(TABLE, values, "_id=?", new String[]{String.valueOf(id)});
        changed();
    }

    private static String nameOf(Uri uri) {
        String name = uri.getLastPathSegment();
        try {
            name = name == null ? null : URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
            // keep it as it is
        }
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }

    /** Adds a task and starts it; a task of the same URL and description is not added twice. */
    public synchronized long a(f request) {
        if (request == null || request.uri == null || request.dir == null) {
            return -1L;
        }
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "uri=? AND description=?",
                new String[]{request.uri.toString(), request.description}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        String name = TextUtils.isEmpty(request.fileName) ? nameOf(request.uri) : request.fileName;
        ContentValues values = new ContentValues();
        values.put("uri", request.uri.toString());
        values.put("title", name);
        values.put("_data", new File(request.dir, name).getAbsolutePath());
        values.put("status", STATUS_PENDING);
        values.put("create_time", System.currentTimeMillis());
        values.put("lastmod", System.currentTimeMillis());
        values.put("description", request.description);
        values.put("xl_origin", request.origin);
        long id = db.insert(TABLE, null, values);
        if (id < 0) {
            return -1L;
        }
        changed();
        start(id);
        return id;
    }

    private void start(final long id) {
        stopRequests.remove(id);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void download(long id) {
        String url;
        String path;
        long done;
        Cursor cursor = db.query(TABLE, new String[]{"uri", "_data", "current_bytes", "status"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst() || a(cursor.getInt(3)) == 8 || stopRequests.containsKey(id)) {
                return;
            }
            url = cursor.getString(0);
            path = cursor.getString(1);
            done = cursor.getLong(2);
        } finally {
            cursor.close();
        }
        ContentValues running = new ContentValues();
        running.put("status", STATUS_RUNNING);
        set(id, running);

        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists() || file.length() < done) {
            done = file.exists() ? file.length() : 0;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        long startTime = System.currentTimeMillis();
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                fail(id, STATUS_HTTP_ERROR, "http " + code);
                return;
            }
            boolean append = code == 206 && done > 0;
            if (!append) {
                done = 0;
            }
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : length + done;
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[16384];
            int n;
            long lastReport = System.currentTimeMillis();
            long bytesSinceReport = 0;
            while ((n = in.read(buffer)) > 0) {
                if (stopRequests.containsKey(id)) {
                    ContentValues stopped = new ContentValues();
                    stopped.put("current_bytes", done);
                    stopped.put("download_speed", 0);
                    set(id, stopped);
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                bytesSinceReport += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 500) {
                    ContentValues progress = new ContentValues();
                    progress.put("current_bytes", done);
                    progress.put("total_bytes", total);
                    progress.put("download_speed", bytesSinceReport * 1000 / (now - lastReport));
                    progress.put("download_duration", now - startTime);
                    set(id, progress);
                    lastReport = now;
                    bytesSinceReport = 0;
                }
            }
            out.close();
            out = null;
            ContentValues finished = new ContentValues();
            finished.put("status", STATUS_SUCCESS);
            finished.put("current_bytes", done);
            finished.put("total_bytes", done);
            finished.put("download_speed", 0);
            finished.put("download_duration", System.currentTimeMillis() - startTime);
            set(id, finished);
        } catch (IOException e) {
            fail(id, STATUS_FILE_ERROR, String.valueOf(e.getMessage()));
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(long id, int status, String message) {
        ContentValues failed = new ContentValues();
        failed.put("status", status);
        failed.put("errorMsg", message);
        failed.put("download_speed", 0);
        set(id, failed);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private void setStatus(long[] ids, int status) {
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("download_speed", 0);
            set(id, values);
        }
    }

    /** Pause. */
    public void f(long... ids) {
        for (long id : ids) {
            stopRequests.put(id, Boolean.TRUE);
        }
        setStatus(ids, STATUS_PAUSED);
    }

    /** Resume. */
    public void g(long... ids) {
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put("status", STATUS_PENDING);
            set(id, values);
            start(id);
        }
    }

    /** Restart from the beginning. */
    public void h(long... ids) {
        for (long id : ids) {
            stopRequests.put(id, Boolean.TRUE);
            ContentValues values = new ContentValues();
            values.put("status", STATUS_PENDING);
            values.put("current_bytes", 0);
            values.put("errorMsg", (String) null);
            set(id, values);
            Cursor cursor = db.query(TABLE, new String[]{"_data"}, "_id=?", new String[]{String.valueOf(id)},
                    null, null, null);
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            } finally {
                cursor.close();
            }
            start(id);
        }
    }

    /** Cancel: the task stops and is marked failed. */
    public void e(long... ids) {
        for (long id : ids) {
            stopRequests.put(id, Boolean.TRUE);
        }
        setStatus(ids, STATUS_CANCELED);
    }

    /** Removes the tasks; deleteFile also deletes what was downloaded. */
    public void a(boolean keepFile, boolean deleteFile, long... ids) {
        for (long id : ids) {
            stopRequests.put(id, Boolean.TRUE);
            if (deleteFile) {
                Cursor cursor = db.query(TABLE, new String[]{"_data"}, "_id=?", new String[]{String.valueOf(id)},
                        null, null, null);
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        new File(cursor.getString(0)).delete();
                    }
                } finally {
                    cursor.close();
                }
            }
            db.delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
        }
        changed();
    }

    /** Removes the tasks, keeping what was downloaded. */
    public void remove(long... ids) {
        a(true, false, ids);
    }

    /** Offline speed-up on (a flag only in the stand-in). */
    public void j(long... ids) {
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put("is_lx_speedup", 1);
            set(id, values);
        }
    }

    /** VIP speed-up on (a flag only in the stand-in). */
    public void i(long... ids) {
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put("is_vip_speedup", 1);
            set(id, values);
        }
    }
}
