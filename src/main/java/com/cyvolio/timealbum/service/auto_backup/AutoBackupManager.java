package com.cyvolio.timealbum.service.auto_backup;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The backup side of the photo auto backup, set up in each process from the Application: it keeps
 * the phone-side backup settings of each box (read from the local config the settings screen
 * saves).
 */
public class AutoBackupManager {

    private static final String TAG = AutoBackupManager.class.getSimpleName();

    private static final class Holder {
        static final AutoBackupManager INSTANCE = new AutoBackupManager();
    }

    public static AutoBackupManager getInstance() {
        return Holder.INSTANCE;
    }

    private Context context;
    private final Map<String, XLDevConfig> configs = new HashMap<String, XLDevConfig>();

    private AutoBackupManager() {
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Reads again the settings the app saved for the box. */
    synchronized void onConfigChanged(String deviceId) {
        XLDevConfig config = new XLDevConfig();
        config.readCustomConfigFromLocal(deviceId);
        configs.put(deviceId, config);
        XLLog.d(TAG, "config changed, device = " + deviceId + ", auto backup = " + config.getAutoBackupGlobalSwitch());
    }

    /** Asks for the box's backup to run again, with its current settings. */
    synchronized void retryBackup(String deviceId) {
        if (!configs.containsKey(deviceId)) {
            onConfigChanged(deviceId);
        }
        XLLog.d(TAG, "retry backup, device = " + deviceId + ", auto backup = "
                + configs.get(deviceId).getAutoBackupGlobalSwitch());
    }
}
