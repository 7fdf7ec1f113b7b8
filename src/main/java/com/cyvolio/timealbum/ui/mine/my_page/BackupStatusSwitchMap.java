/*
 * Maps each MobileBackupStatus constant, by ordinal, to a fixed case number from 1 to 6, so code
 * can switch on a stable int rather than on the ordinal itself. The static block fills one slot
 * per constant, each guarded on its own. A constant absent from the enum at run time leaves its
 * slot at 0 instead of stopping the class from loading.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import com.cyvolio.timealbum.ui.common_logic.mobile_backup_status.MobileBackupStatus;

class BackupStatusSwitchMap {
    /**
     * Indexed by MobileBackupStatus ordinal and sized to the enum, so every constant has a slot. Slots
     * that are never set stay 0.
     */
    static final int[] $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus = new int[MobileBackupStatus.values().length];

    static {
        // A NoSuchFieldError here skips only this slot; the assignments after it still run.
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.off.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.on_idle.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.on_backuping.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xunlei$timealbum$ui$common_logic$mobile_backup_status$BackupStatus[MobileBackupStatus.on_but_no_album_chosen.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
