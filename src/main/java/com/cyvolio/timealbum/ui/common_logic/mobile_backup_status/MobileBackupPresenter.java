package com.cyvolio.timealbum.ui.common_logic.mobile_backup_status;

public interface MobileBackupPresenter {
    /** Reads the backup state now and follows its changes until stop. */
    void start();

    void stop();
}
