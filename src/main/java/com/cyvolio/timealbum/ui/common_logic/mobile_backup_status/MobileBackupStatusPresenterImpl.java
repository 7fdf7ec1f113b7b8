/*
 * Turns the current box's backup config and the backup service's progress events into
 * MobileBackupStatus values for one listener. start registers for events once, reports preparing,
 * and queries the config on an IO thread. The answer arrives on the main thread and sets the
 * state. A later posted config or BackupStatusEvent replaces the shown state. stop undoes the
 * registration and the query, and calling start again re-queries.
 */
package com.cyvolio.timealbum.ui.common_logic.mobile_backup_status;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupManager;
import com.cyvolio.timealbum.tools.EventBusHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Works out the phone backup state from the current box's backup config: switch off, on with no
 * album chosen, or on. A new config posted on the event bus updates the state, and so does the
 * backup service's status.
 */
public class MobileBackupStatusPresenterImpl implements MobileBackupPresenter {
    private static final String TAG = "MobileBackupStatus";
    private final MobileBackupStatusListener listener;
    private Subscription subscription;
    /**
     * This flag keeps repeated start or stop calls from registering or unregistering more than
     * once.
     */
    private boolean started;

    public MobileBackupStatusPresenterImpl(MobileBackupStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            EventBusHelper.register(this);
        }
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current box, the state is reported as off and no query is made.
        if (device == null) {
            listener.showMobileBackupStatus(MobileBackupStatus.off, null);
            return;
        }
        listener.showMobileBackupStatus(MobileBackupStatus.preparing, null);
        // A query still running from an earlier start is cancelled, so its late answer cannot
        // overwrite the newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The query runs on an IO thread and its result is observed on the main thread, so the
        // listener is called from there. A failed query goes to showConfig(null) and shows as
        // error.
        subscription = device.requestConfig(true, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<XLDevConfig>() {
                    @Override
                    public void call(XLDevConfig config) {
                        // the switch and albums are kept on the phone, as the backup settings page reads them
                        if (config != null) {
                            config.readCustomConfigFromLocal(device.getDeviceId());
                        }
                        showConfig(config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        XLLog.d(TAG, "config query failed: " + throwable);
                        showConfig(null);
                    }
                });
    }

    /** The backup service's progress: backing up, stopped with its cause, or done (with the time). */
    public void onEventMainThread(BackupStatusEvent event) {
        // A negative state counts as error before STATE_BACKING_UP is checked. Every other state
        // shows on_idle with the stored time instead of the event message.
        if (event.state < 0) {
            listener.showMobileBackupStatus(MobileBackupStatus.error, event.message);
        } else if (event.state == AutoBackupManager.STATE_BACKING_UP) {
            listener.showMobileBackupStatus(MobileBackupStatus.on_backuping, event.message);
        } else {
            listener.showMobileBackupStatus(MobileBackupStatus.on_idle, lastBackupTime());
        }
    }

    /** When the current box's last backup run finished, as the backup service keeps it; null if never. */
    private static String lastBackupTime() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // The time is stored per box under KEY_LAST_BACKUP_TIME plus the device id. A missing box
        // or a stored 0 gives null; otherwise the result is the fixed prefix followed by MM-dd
        // HH:mm.
        long time = device == null ? 0
                : TimeAlbumConfig.getInstance().getUserLong(AutoBackupManager.KEY_LAST_BACKUP_TIME + device.getDeviceId(), 0);
        return time == 0 ? null : new SimpleDateFormat("上次备份 MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public void onEventMainThread(XLDevConfig config) {
        showConfig(config);
    }

    private void showConfig(XLDevConfig config) {
        // The checks run in order. A null config, from a failed query, is error. A switched-off
        // global switch is off. A missing album config or none chosen gives
        // on_but_no_album_chosen, and anything else is on_idle. Every state except off carries the
        // last backup time.
        if (config == null) {
            listener.showMobileBackupStatus(MobileBackupStatus.error, lastBackupTime());
        } else if (!config.getAutoBackupGlobalSwitch()) {
            listener.showMobileBackupStatus(MobileBackupStatus.off, null);
        } else if (config.getAlbumConfig() == null || config.getAlbumConfig().isNoneChosen()) {
            listener.showMobileBackupStatus(MobileBackupStatus.on_but_no_album_chosen, lastBackupTime());
        } else {
            listener.showMobileBackupStatus(MobileBackupStatus.on_idle, lastBackupTime());
        }
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            EventBusHelper.unregister(this);
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
