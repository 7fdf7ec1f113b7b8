/*
 * Maps CachedTaskRecord to rows of CACHED_DOWNLOAD_TASK through greenDAO's AbstractDao, which
 * calls these hooks. bindValues fills insert and update statements. readKey and readEntity turn
 * cursor rows back into records. updateKeyAfterInsert writes the new row id into the record.
 * Column order is shared by the Properties ordinals, the CREATE TABLE, the bind indexes (ordinal +
 * 1) and the cursor offsets (offset + ordinal), so all four must change together.
 */
package com.cyvolio.timealbum.common.db.dev;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "CACHED_DOWNLOAD_TASK" (CachedTaskRecord).
 */
public class CachedDownloadTaskDao extends AbstractDao<CachedTaskRecord, Long> {
    public static final String TABLENAME = "CACHED_DOWNLOAD_TASK";

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, whether it is the primary key, and
         * column name; the ordinal fixes the column's position for binding and reading.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public static final Property Url = new Property(3, String.class, "url", false, "URL");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property FailCode = new Property(5, Integer.class, "failCode", false, "FAIL_CODE");
        public static final Property CreateTime = new Property(6, Integer.class, "createTime", false, "CREATE_TIME");
    }

    public CachedDownloadTaskDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // SQLite raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DEVICE_ID\" TEXT,"
                + "\"USER_ID\" TEXT,"
                + "\"URL\" TEXT,"
                + "\"NAME\" TEXT,"
                + "\"FAIL_CODE\" INTEGER,"
                + "\"CREATE_TIME\" INTEGER);");
    }

    /**
     * A null value leaves the parameter unbound, and after clearBindings that writes SQL NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Takes any Number so the Long id and the Integer columns share one binder; null stays
     * unbound, giving NULL.
     */
    private static void bindInteger(SQLiteStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CachedTaskRecord entity) {
        // Clearing first matters because the statement is reused; without it, a null field would
        // keep the previous entity's bound value.
        stmt.clearBindings();
        // A null id stays unbound, so on insert the AUTOINCREMENT column assigns the row id.
        bindInteger(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getDeviceId());
        bindString(stmt, 3, entity.getUserId());
        bindString(stmt, 4, entity.getUrl());
        bindString(stmt, 5, entity.getName());
        bindInteger(stmt, 6, entity.getFailCode());
        bindInteger(stmt, 7, entity.getCreateTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected CachedTaskRecord readEntity(Cursor cursor, int offset) {
        CachedTaskRecord entity = new CachedTaskRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CachedTaskRecord entity, int offset) {
        // offset is where this entity's columns start in the cursor; for example, with offset 0
        // the column at index 5 is FAIL_CODE.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The isNull checks keep a NULL column as null, since getInt would otherwise give 0.
        entity.setFailCode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(CachedTaskRecord entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the rowId returned by the insert is the record's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CachedTaskRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
