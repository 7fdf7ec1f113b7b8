package com.cyvolio.timealbum.ui.common_logic.sd_backup_status;

public interface SdBackupPresenter {
    /** Asks the current box for its SD card state. */
    void refresh();
}
