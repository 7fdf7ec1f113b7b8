package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.UUID;

/**
 * Phone storage and identity, device names as shown, version comparison and the app's log level.
 */
public final class StorageUtil {
    private static final String DEFAULT_DEVICE_NAME = "下载宝";
    private static final String LOG_PREFS = "xl_log";
    private static final String KEY_LOG_LEVEL = "level";

    private StorageUtil() {
    }

    // ---- storage ----

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return hasSdCard() && Environment.getExternalStorageDirectory().canWrite();
    }

    /** Free bytes on the external storage (0 without one). */
    public static long getAvailableSize() {
        if (!hasSdCard()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- identity ----

    /** The phone's anonymous id: made once, kept by TimeAlbumConfig. */
    public static synchronized String getAnonymousUserId() {
        String id = TimeAlbumConfig.getInstance().getDeviceUniqueId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            TimeAlbumConfig.getInstance().setDeviceUniqueId(id);
        }
        return id;
    }

    /** The phone's id as the about page shows it: its Android id, else the anonymous id. */
    public static String getMobileId() {
        String id = Settings.Secure.getString(TimeAlbumApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getAnonymousUserId() : id;
    }

    // ---- device names ----

    /** "下载宝" with the last four characters of the id. */
    public static String getDefaultName(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return DEFAULT_DEVICE_NAME;
        }
        return DEFAULT_DEVICE_NAME + "_" + (deviceId.length() > 4 ? deviceId.substring(deviceId.length() - 4) : deviceId);
    }

    public static String getDefaultDeviceName(String deviceId) {
        return getDefaultName(deviceId);
    }

    /** The device's alias when it has one, else its default name. */
    public static String getDeviceName(String deviceId) {
        XLDevice device = XZBDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null && !TextUtils.isEmpty(device.getAliasName())) {
            return device.getAliasName();
        }
        return getDefaultName(deviceId);
    }

    public static String getDisplayName(String deviceId) {
        return getDeviceName(deviceId);
    }

    public static String getStorageName(String deviceId) {
        return getDeviceName(deviceId);
    }

    // ---- versions ----

    /**
     * Compares dotted versions part by part as numbers: 1 when a is newer, -1 when older, 0 when the
     * same. A missing version counts as the oldest.
     */
    public static int compareVersion(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b) ? 0 : -1;
        }
        if (TextUtils.isEmpty(b)) {
            return 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else {
                break;
            }
        }
        try {
            return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- log level ----

    /** The app's log level letter ("t" in log mode, "w" otherwise). */
    public static String getLogLevel() {
        return TimeAlbumApplication.getContext().getSharedPreferences(LOG_PREFS, Context.MODE_MULTI_PROCESS)
                .getString(KEY_LOG_LEVEL, "w");
    }

    public static void setLogLevel(String level) {
        TimeAlbumApplication.getContext().getSharedPreferences(LOG_PREFS, Context.MODE_MULTI_PROCESS)
                .edit().putString(KEY_LOG_LEVEL, level).commit();
    }

    // ---- no device ----

    public static void showNoDeviceHint(Context context) {
        ToastUtil.getInstance().show("还没有下载宝，请先添加设备");
    }

    public static void showNoDeviceDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            showNoDeviceHint(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("还没有下载宝，请先添加设备")
                .setPositiveButton("确定", null)
                .show();
    }

    public static void handleNoDevice(Context context) {
        if (context instanceof Activity) {
            showNoDeviceDialog((Activity) context);
        } else {
            showNoDeviceHint(context);
        }
    }
}
