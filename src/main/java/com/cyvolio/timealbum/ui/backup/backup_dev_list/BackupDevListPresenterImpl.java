/*
 * Loads the backup device list and the device config from the current device with RxJava, on an
 * I/O thread, and delivers the results to the BackupDevListView on the main thread. loadData zips
 * the two requests. InitDataZipFunc stores both results in devConfig and devicesResponse, and
 * ZipSuccessAction then hands those fields to the view, so the fields are valid only after the
 * zip. refreshData fetches devices alone. Config and album-choice events from the event bus update
 * devConfig, re-run the view's handleConfig and may schedule a refresh. destroy cancels both
 * subscriptions and unregisters from the bus.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChooseAlbumConfigure;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackupDevListPresenterImpl implements BackupDevListPresenter {
    public static final String TAG = "BackupDevListPresenterImpl";
    BackupDevListView view;
    Subscription subscription;
    Subscription refreshSubscription;
    /**
     * Wait between a config that enables backing up and the automatic list refresh.
     */
    public static final long REFRESH_DELAY_MS = 1500;

    /**
     * Set by InitDataZipFunc after the first load, and replaced by each config event.
     */
    XLDevConfig devConfig;
    DevGetBackupDevsResponse devicesResponse;

    public BackupDevListPresenterImpl(BackupDevListView view) {
        this.view = view;
        // Registered for events on construction; destroy must run to unregister.
        EventBusHelper.register(this);
    }

    @Override
    public void loadData() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device nothing is requested, so the view receives no callback.
        if (device == null) {
            return;
        }
        subscription = device.requestBackupDevices()
                .zipWith(device.requestConfig(true, 0),
                        new InitDataZipFunc(this, device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZipSuccessAction(this), new ZipErrorAction(this));

    }

    @Override
    public void refreshData() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Refreshes only when there is a device and it reports isSpecialDevice; otherwise the view
        // just shows a device-offline message.
        if (device != null && device.isSpecialDevice()) {
            refreshSubscription = device.requestBackupDevices().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DevicesSuccessAction(this), new NetworkErrorAction(this));
        } else {
            view.showMessage("设备离线，未能发起请求");
        }
    }

    /**
     * Replaces the whole config and re-runs handleConfig. A refresh is scheduled only in the ready
     * state, that is, with the switch on and at least one album chosen; the list then refreshes
     * 1500 ms later.
     */
    public void onEventMainThread(XLDevConfig newConfigEvent) {
        XLLog.d(TAG, "onEventMainThread(XLDevConfig newConfigEvent)");
        this.devConfig = newConfigEvent;
        this.view.handleConfig(this.devConfig);
        boolean isAutobackupOpen = this.devConfig.getAutoBackupGlobalSwitch();
        if (isAutobackupOpen && !this.devConfig.getAlbumConfig().isNoneChosen()) {
            this.view.scheduleRefresh(REFRESH_DELAY_MS);
        }
    }

    /**
     * Relies on devConfig having been set by the initial load or a config event; before that, this
     * throws a NullPointerException.
     */
    public void onEventMainThread(ChooseAlbumConfigure newAlbumConfig) {
        XLLog.d(TAG, "onEventMainThread(ChooseAlbumConfigure newAlbumConfig)");
        devConfig.setAlbumConfig(newAlbumConfig);
        this.view.handleConfig(this.devConfig);
        boolean isAutobackupOpen = this.devConfig.getAutoBackupGlobalSwitch();
        if (isAutobackupOpen && !this.devConfig.getAlbumConfig().isNoneChosen()) {
            this.view.scheduleRefresh(REFRESH_DELAY_MS);
        }
    }

    /**
     * Either subscription may still be null if its request never started, hence the checks.
     */
    @Override
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        EventBusHelper.unregister(this);
    }
}
