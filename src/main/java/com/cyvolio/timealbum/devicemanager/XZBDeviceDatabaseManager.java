/*
 * Keeps a lazily opened SQLite file with one table keyed by (device_id, user_id), and wraps the
 * inserts, deletes and lookups on it. All ids pass through key, so a user id saved as a number and
 * later queried as a string still match by their text. Every database access runs under this
 * single instance's lock, including insertDevice and queryDevices, which delegate to synchronized
 * methods.
 */
package com.cyvolio.timealbum.devicemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.db.dev.DeviceDbEntity;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The boxes each user has bound, kept on the phone so that the list shows before the cloud
 * answers and so that a box found on the LAN is known to be the user's. One row per
 * (device, user).
 */
public class XZBDeviceDatabaseManager {

	private static final String DB_NAME = "xzb_devices.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "bound_device";
	private static final String COL_DEVICE_ID = "device_id";
	private static final String COL_USER_ID = "user_id";
	private static final String COL_ALIAS_NAME = "alias_name";
	private static final String COL_PID = "pid";
	private static final String COL_DEVICE_TYPE = "device_type";
	private static final String COL_OPERATION_TYPE = "operation_type";

	private static final class Holder {
		static final XZBDeviceDatabaseManager INSTANCE = new XZBDeviceDatabaseManager();
	}

	public static XZBDeviceDatabaseManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * onCreate runs only when the file is first created; onUpgrade is empty, so the version 1
	 * table is kept as is.
	 */
	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_DEVICE_ID + " TEXT NOT NULL, " + COL_USER_ID
					+ " TEXT NOT NULL, " + COL_ALIAS_NAME + " TEXT, " + COL_PID + " TEXT, " + COL_DEVICE_TYPE
					+ " TEXT, " + COL_OPERATION_TYPE + " TEXT, PRIMARY KEY (" + COL_DEVICE_ID + ", "
					+ COL_USER_ID + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private Helper helper;

	private XZBDeviceDatabaseManager() {
	}

	/**
	 * The helper is built once and reused; getWritableDatabase opens or creates the file on its
	 * first call.
	 */
	private synchronized SQLiteDatabase getDb() {
		if (helper == null) {
			helper = new Helper(TimeAlbumApplication.getInstance());
		}
		return helper.getWritableDatabase();
	}

	/**
	 * Turns any id into its String.valueOf text, so 12345L and "12345" both become "12345". A null
	 * maps to a fixed non-null text, which the NOT NULL key columns accept.
	 */
	private static String key(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** Stores or replaces the row of a box bound to a user. */
	public synchronized void saveDevice(String deviceId, String aliasName, String pid, Object userId,
			String deviceType, String operationType) {
		ContentValues values = new ContentValues();
		values.put(COL_DEVICE_ID, key(deviceId));
		values.put(COL_USER_ID, key(userId));
		values.put(COL_ALIAS_NAME, aliasName);
		values.put(COL_PID, pid);
		values.put(COL_DEVICE_TYPE, deviceType);
		values.put(COL_OPERATION_TYPE, operationType);
		// CONFLICT_REPLACE on the (device_id, user_id) key makes a second save for the same pair
		// overwrite alias, pid, type and operation instead of failing.
		getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Stores a box for the signed-in user. */
	public void insertDevice(XLDevice device) {
		// Assumes a signed-in user, because the user id comes from LoginHelper's current user
		// info.
		saveDevice(device.getDeviceId(), device.getAliasName(), device.getPid(),
				LoginHelper.getInstance().getUserInfo().getUserId(), device.getDeviceType(),
				device.getOperationType());
	}

	public synchronized void deleteDevice(String deviceId, Object userId) {
		getDb().delete(TABLE, COL_DEVICE_ID + "=? AND " + COL_USER_ID + "=?",
				new String[] { key(deviceId), key(userId) });
	}

	public synchronized void deleteDevicesByUser(Object userId) {
		// Removes every row of that user in one statement, whatever their devices.
		getDb().delete(TABLE, COL_USER_ID + "=?", new String[] { key(userId) });
	}

	/** The user's boxes; empty when there are none. */
	public synchronized List<DeviceDbEntity> queryDevicesByUser(Object userId) {
		List<DeviceDbEntity> list = new ArrayList<>();
		// Null column and order arguments return all columns, in no set order.
		Cursor c = getDb().query(TABLE, null, COL_USER_ID + "=?", new String[] { key(userId) }, null, null, null);
		try {
			while (c.moveToNext()) {
				DeviceDbEntity entity = new DeviceDbEntity();
				entity.setDeviceId(c.getString(c.getColumnIndexOrThrow(COL_DEVICE_ID)));
				entity.setUserId(c.getString(c.getColumnIndexOrThrow(COL_USER_ID)));
				entity.setAliasName(c.getString(c.getColumnIndexOrThrow(COL_ALIAS_NAME)));
				entity.setPid(c.getString(c.getColumnIndexOrThrow(COL_PID)));
				entity.setDeviceType(c.getString(c.getColumnIndexOrThrow(COL_DEVICE_TYPE)));
				entity.setOperationType(c.getString(c.getColumnIndexOrThrow(COL_OPERATION_TYPE)));
				list.add(entity);
			}
		} finally {
			// Closed in finally so the cursor is released even when a column lookup throws.
			c.close();
		}
		return list;
	}

	/** The user's boxes; null when there are none. */
	public List<DeviceDbEntity> queryDevices(Object userId) {
		List<DeviceDbEntity> list = queryDevicesByUser(userId);
		// An empty result becomes null, so callers must test for null, not for size.
		return list.isEmpty() ? null : list;
	}

	public synchronized boolean isDeviceBound(String deviceId, Object userId) {
		Cursor c = getDb().query(TABLE, new String[] { COL_DEVICE_ID },
				"UPPER(" + COL_DEVICE_ID + ")=UPPER(?) AND " + COL_USER_ID + "=?",
				new String[] { key(deviceId), key(userId) }, null, null, null);
		try {
			// moveToFirst is true exactly when at least one row matched.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
