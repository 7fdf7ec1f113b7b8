package com.cyvolio.timealbum.ui.common_logic.sd_backup_status;

/**
 * Shows the state of the box's SD card backup as text.
 */
public interface SdBackupStatusListener {
    void showSdBackupStatus(String statusString);
}
