package com.cyvolio.timealbum.service.auto_backup;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.uploader.UploaderManager;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChooseAlbumConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The backup side of the photo auto backup, set up in each process from the Application: it keeps
 * the phone-side backup settings of each box (read from the local config the settings screen
 * saves) and, once the service has started it, backs up the photos of the chosen albums to the
 * box's backup partition (the box's "mpdir" key), into backup/phone-ID/ALBUM/ there (ID: the
 * phone as registered on the box). Photos the box already holds are skipped. Every step is
 * reported as a BackupStatusEvent to the service's receiver.
 */
public class AutoBackupManager {

    private static final String TAG = AutoBackupManager.class.getSimpleName();

    /** BackupStatusEvent.state: the run is over; a file is on its way. A stopped run is negative. */
    public static final int STATE_DONE = 0;
    public static final int STATE_BACKING_UP = 1;
    /** The user's setting (with the box id after it) that keeps when the box's last backup run finished. */
    public static final String KEY_LAST_BACKUP_TIME = "LastBackupTime_";

    /** Gets every status of the backup runs. */
    interface StatusReceiver {
        void onBackupStatus(BackupStatusEvent event);
    }

    private static final class Holder {
        static final AutoBackupManager INSTANCE = new AutoBackupManager();
    }

    public static AutoBackupManager getInstance() {
        return Holder.INSTANCE;
    }

    private Context context;
    private final Map<String, XLDevConfig> configs = new HashMap<String, XLDevConfig>();
    private final Map<String, Integer> phoneIds = new HashMap<String, Integer>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private StatusReceiver receiver;
    private ContentObserver mediaObserver;

    private AutoBackupManager() {
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Watches the phone's photos and backs up new ones; the service calls it when it starts. */
    synchronized void start(StatusReceiver receiver) {
        this.receiver = receiver;
        if (mediaObserver == null) {
            mediaObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    backupAll();
                }
            };
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, mediaObserver);
        }
    }

    synchronized void stop() {
        if (mediaObserver != null) {
            context.getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }
        receiver = null;
    }

    /** Reads again the settings the app saved for the box, and backs up with them. */
    synchronized void onConfigChanged(String deviceId) {
        XLDevConfig config = new XLDevConfig();
        config.readCustomConfigFromLocal(deviceId);
        configs.put(deviceId, config);
        XLLog.d(TAG, "config changed, device = " + deviceId + ", auto backup = " + config.getAutoBackupGlobalSwitch());
        schedule(deviceId);
    }

    /** Asks for the box's backup to run again, with its current settings. */
    synchronized void retryBackup(String deviceId) {
        if (!configs.containsKey(deviceId)) {
            onConfigChanged(deviceId);
            return;
        }
        XLLog.d(TAG, "retry backup, device = " + deviceId + ", auto backup = "
                + configs.get(deviceId).getAutoBackupGlobalSwitch());
        schedule(deviceId);
    }

    private synchronized void backupAll() {
        for (String deviceId : configs.keySet()) {
            schedule(deviceId);
        }
        // After a restart the current box's saved settings are read on its first new photo.
        XLDevice current = XZBDeviceManager.getInstance().getCurrentDevice();
        if (current != null && !configs.containsKey(current.getDeviceId())) {
            onConfigChanged(current.getDeviceId());
        }
    }

    private void schedule(final String deviceId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                backup(deviceId);
            }
        });
    }

    private void backup(String deviceId) {
        XLDevConfig config;
        synchronized (this) {
            config = configs.get(deviceId);
        }
        if (config == null || !config.getAutoBackupGlobalSwitch() || config.getAlbumConfig().isNoneChosen()) {
            return;
        }
        XLDevice device = XZBDeviceManager.getInstance().findDeviceById(deviceId);
        if (device == null) {
            report(stopped("", new UploadErrorCause(UploadErrorCause.CATEGORY_DEVICE, -2, "下载宝未连接")));
            return;
        }
        try {
            String root = GetKeyValueRequest.getKeyValue(device, "mpdir").toBlocking().first().getValue();
            if (TextUtils.isEmpty(root)) {
                report(stopped("", new UploadErrorCause(UploadErrorCause.CATEGORY_FATAL, -4, "未设置备份分区")));
                return;
            }
            int phoneId = registerPhone(device);
            if (phoneId < 0) {
                report(stopped("", new UploadErrorCause(UploadErrorCause.CATEGORY_DEVICE, -5, "手机未能登记到下载宝")));
                return;
            }
            String dir = root + "/backup/phone-" + phoneId;
            int count = 0;
            for (File photo : chosenPhotos(config.getAlbumConfig())) {
                String album = dir + "/" + photo.getParentFile().getName();
                String remote = album + "/" + photo.getName();
                if (device.observeFileExists(remote, photo.length()).toBlocking().first().isExist()) {
                    continue;
                }
                int errno = device.observeCreateFolder(album).toBlocking().first().getErrno();
                if (errno != 0) {
                    report(stopped(photo.getPath(), new UploadErrorCause(UploadErrorCause.CATEGORY_DEVICE, errno,
                            "无法在下载宝上建立备份目录")));
                    return;
                }
                UploadErrorCause cause = UploaderManager.getInstance().upload(device, photo, remote,
                        new Progress(photo.getPath()));
                if (cause != null) {
                    report(stopped(photo.getPath(), cause));
                    return;
                }
                count++;
            }
            TimeAlbumConfig.getInstance().setUserLong(KEY_LAST_BACKUP_TIME + deviceId, System.currentTimeMillis());
            report(new BackupStatusEvent("", STATE_DONE, 100, 0, 0,
                    count == 0 ? "照片均已备份" : "已备份" + count + "张照片"));
        } catch (RuntimeException e) {
            XLLog.d(TAG, "backup failed: " + e);
            report(stopped("", new UploadErrorCause(UploadErrorCause.CATEGORY_NETWORK, -3, "网络异常，无法连接下载宝")));
        }
    }

    /** The phone's photos in the chosen albums, oldest first. */
    private List<File> chosenPhotos(ChooseAlbumConfigure albums) {
        List<File> photos = new ArrayList<File>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED);
        try {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (albums.isChosen(cursor.getString(1)) && file.isFile()) {
                    photos.add(file);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    /** The phone's id on the box, registering it there (by its Wi-Fi MAC) the first time. */
    private int registerPhone(XLDevice device) {
        synchronized (this) {
            if (phoneIds.containsKey(device.getDeviceId())) {
                return phoneIds.get(device.getDeviceId());
            }
        }
        final int[] id = {-1};
        final CountDownLatch latch = new CountDownLatch(1);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
        device.requestRegisterDevice(mac, Build.MODEL, Build.BRAND, Build.MODEL, 1, System.currentTimeMillis() / 1000,
                new DeviceCallback() {
                    @Override
                    public boolean onRegisterMobileDev(int retCode, String msg, int requestId, XLMobileDevice phone) {
                        if (retCode == 0 && phone != null) {
                            id[0] = phone.id;
                        }
                        latch.countDown();
                        return true;
                    }
                });
        try {
            latch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            if (id[0] >= 0) {
                phoneIds.put(device.getDeviceId(), id[0]);
            }
        }
        return id[0];
    }

    private BackupStatusEvent stopped(String path, UploadErrorCause cause) {
        BackupStatusEvent event = new BackupStatusEvent(path, cause);
        event.errorCode = cause.getCode();
        event.message = "备份失败：" + cause.getMessage();
        return event;
    }

    private void report(BackupStatusEvent event) {
        XLLog.d(TAG, "backup status: " + event.filePath + " " + event.state + " " + event.message);
        StatusReceiver to;
        synchronized (this) {
            to = receiver;
        }
        if (to != null) {
            to.onBackupStatus(event);
        }
    }

    /** Reports a file's progress each time its percentage moves. */
    private class Progress implements UploaderManager.ProgressListener {
        final String path;
        int percent = -1;

        Progress(String path) {
            this.path = path;
        }

        @Override
        public void onProgress(long sent, long total) {
            int now = total <= 0 ? 100 : (int) (sent * 100 / total);
            if (now != percent) {
                percent = now;
                report(new BackupStatusEvent(path, STATE_BACKING_UP, now, 0, total,
                        "正在备份 " + new File(path).getName() + " " + now + "%"));
            }
        }
    }
}
