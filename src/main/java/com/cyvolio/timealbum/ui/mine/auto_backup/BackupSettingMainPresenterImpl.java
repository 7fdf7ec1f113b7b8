/*
 * Keeps the backup settings screen's config and feeds events to its view. loadConfig fetches the
 * current device's config, answered by ObtainConfigAction. The event bus delivers backup status,
 * saved configs and album choices to the onEventMainThread methods. isConfigChanged compares
 * currentConfig against savedConfig to decide whether leaving needs a save prompt. The presenter
 * registers on the bus when it is built, so destroy must be called to unregister it and drop the
 * view.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ObtainConfigRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the current device's backup config for the settings view and passes on backup status and
 * album choice events. currentConfig is what the screen edits; savedConfig is the copy taken at
 * load time.
 */
public class BackupSettingMainPresenterImpl {

    static final String TAG = "BackupSettingMainPresenterImpl";

    /**
     * Set to null in destroy; the event handlers check it, so events arriving after that skip the
     * view.
     */
    BackupSettingView view;

    DevObtainConfigResponse currentConfig;

    DevObtainConfigResponse savedConfig;

    private boolean configLoaded = false;

    private Subscription subscription;

    public BackupSettingMainPresenterImpl(BackupSettingView view) {
        this.view = view;
        EventBusHelper.register(this);
    }

    public void loadConfig() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.showToast("未连接任何设备");
            // With no device, a toast and then a null config make the view show its load-failure
            // text.
            view.onConfigLoaded(null);
            return;
        }
        // Marked as not loaded while the request is in flight.
        setConfigLoaded(false);
        subscription = ObtainConfigRequest.fetchConfig(true, device, ObtainConfigRequest.ConfigMode.OFF)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObtainConfigAction(this, device), new ErrorAction(this));
    }

    public void reloadConfig() {
        loadConfig();
    }

    void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void onEventMainThread(BackupStatusEvent event) {
        if (view != null) {
            view.onBackupStatus(event);
            // A status with a stopCause also reports an upload error, which shows the retry
            // button.
            if (event.stopCause != null) {
                view.onUploadError(event.stopCause);
            }
        }
    }

    /** Whether the switch or the albums differ from the loaded config. */
    public boolean isConfigChanged() {
        // False until both configs exist. Example: saved has all chosen with an empty set, current
        // has chooseAll false and {A}; chooseAll differs, so it counts as changed. The album sets
        // are compared with Set.equals, which ignores order.
        return currentConfig != null && savedConfig != null
                && (currentConfig.getAutoBackupGlobalSwitch() != savedConfig.getAutoBackupGlobalSwitch()
                || currentConfig.getAlbumConfig().chooseAll != savedConfig.getAlbumConfig().chooseAll
                || !currentConfig.getAlbumConfig().chosenAlbums.equals(savedConfig.getAlbumConfig().chosenAlbums));
    }

    /** A saved config (SaveConfigClickListener posts it): the edits so far are saved, also when no reload follows. */
    public void onEventMainThread(XLDevConfig config) {
        // Identity, not equality: only the object this screen edits updates the baseline.
        if (config == currentConfig) {
            savedConfig = currentConfig.copy();
        }
    }

    public void onEventMainThread(ChooseAlbumConfigure configure) {
        // Before a config loads, the choice only reaches the view.
        if (currentConfig != null) {
            currentConfig.setAlbumConfig(configure);
        }
        if (view != null) {
            view.onAlbumConfigure(configure);
        }
    }

    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBusHelper.unregister(this);
        // Dropping the view makes events still queued on the bus skip it.
        view = null;
    }
}
