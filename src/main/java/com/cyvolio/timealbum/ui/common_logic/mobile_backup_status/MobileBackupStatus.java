package com.cyvolio.timealbum.ui.common_logic.mobile_backup_status;

/**
 * State of the phone's automatic photo backup to the box.
 */
public enum MobileBackupStatus {
    preparing, error, off, on_idle, on_backuping, on_but_no_album_chosen
}
