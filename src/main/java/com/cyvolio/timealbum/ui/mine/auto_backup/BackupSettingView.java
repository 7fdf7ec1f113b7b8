/*
 * Callbacks a backup-settings screen implements so its presenter can report the loaded device
 * config (possibly null), backup status events, upload errors and album choices, and can drive
 * toasts and a loading indicator.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.support.annotation.Nullable;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;

/**
 * 备份设置View
 */
public interface BackupSettingView {

    // 提供初始配置
    void onConfigLoaded(@Nullable XLDevConfig config);

    // 通知备份状态
    void onBackupStatus(BackupStatusEvent backupStatusEvent);

    // 备份错误
    void onUploadError(UploadErrorCause errorCause);

    // 修改相册配置
    void onAlbumConfigure(ChooseAlbumConfigure configure);

    void showToast(String s);

    void showLoading();

    void hideLoading();
}
