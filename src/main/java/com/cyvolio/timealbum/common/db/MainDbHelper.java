/*
 * Holds one process-wide SQLiteOpenHelper for main.db and hands out a single CachedDownloadTaskDao
 * built on it. init must run before getCachedDownloadTaskDao, which dereferences openHelper. Later
 * init calls are ignored, so the first context wins, and only its application context is kept. The
 * file is opened, and its table created through onCreate, only when the DAO is first requested.
 */
package com.cyvolio.timealbum.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvolio.timealbum.common.db.dev.CachedDownloadTaskDao;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The app's main database ("main.db") and its DAOs.
 */
public final class MainDbHelper {
    private static final String DB_NAME = "main.db";
    private static final int DB_VERSION = 1;
    private static final MainDbHelper INSTANCE = new MainDbHelper();

    private SQLiteOpenHelper openHelper;
    private CachedDownloadTaskDao cachedDownloadTaskDao;

    private MainDbHelper() {
    }

    public static MainDbHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (openHelper != null) {
            return;
        }
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                CachedDownloadTaskDao.createTable(db, true);
            }

            // onUpgrade is empty, so raising DB_VERSION alone leaves the version 1 schema
            // unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized CachedDownloadTaskDao getCachedDownloadTaskDao() {
        if (cachedDownloadTaskDao == null) {
            DaoConfig config = new DaoConfig(openHelper.getWritableDatabase(), CachedDownloadTaskDao.class);
            // With IdentityScopeType.None, each load builds a fresh entity object instead of
            // reusing a cached one for the same key.
            config.initIdentityScope(IdentityScopeType.None);
            cachedDownloadTaskDao = new CachedDownloadTaskDao(config);
        }
        return cachedDownloadTaskDao;
    }
}
