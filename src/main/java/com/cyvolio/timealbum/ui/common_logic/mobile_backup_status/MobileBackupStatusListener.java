package com.cyvolio.timealbum.ui.common_logic.mobile_backup_status;

/**
 * Shows the phone backup state; dateStr is the last backup time, or null when none is known.
 * Screens implement it under either name, and each name reaches the other.
 */
public interface MobileBackupStatusListener {
    default void showMobileBackupStatus(MobileBackupStatus status, String dateStr) {
        updateBackupStatus(status, dateStr);
    }

    default void updateBackupStatus(MobileBackupStatus status, String dateStr) {
        showMobileBackupStatus(status, dateStr);
    }
}
