/*
 * Callbacks the presenter and its Rx actions make on the list screen on the main thread;
 * handleConfig reports whether the device list should stay shown.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;

public interface BackupDevListView {
    void scheduleRefresh(long delayInMs);
    void onDevicesResponse(DevGetBackupDevsResponse devgetbackdevrsp);
    void onDevicesLoaded(DevGetBackupDevsResponse devgetbackdevrsp, XLDevConfig config);
    void showMessage(String message);
    void onLoadError(Throwable e);
    boolean handleConfig(XLDevConfig config);
}
