/*
 * Positive-button handler of the save prompt in the backup settings screen: it persists the edited
 * config and pushes it out. The config is saved locally under the current device id, posted on
 * EventBus and sent to the auto-backup client, which is connected first if needed. finishAfterSave
 * chooses between closing the activity and reloading the config through the presenter.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import de.greenrobot.event.EventBus;

class SaveConfigClickListener implements DialogInterface.OnClickListener {
    final BackupSettingActivityNew settingActivity;
    final XLDevConfig config;
    final boolean finishAfterSave;

    SaveConfigClickListener(BackupSettingActivityNew settingActivity, XLDevConfig config, boolean finishAfterSave) {
        this.settingActivity = settingActivity;
        this.config = config;
        this.finishAfterSave = finishAfterSave;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the device check, so it is gone in both outcomes.
        dialog.dismiss();
        StatHelperConst.photo_exit_save_hint_yes.onEvent();
        final XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // Without a current device nothing is saved and the screen stays open, whatever
        // finishAfterSave is.
        if (currentDevice == null) {
            settingActivity.showToast("未连接任何设备");
        } else {
            settingActivity.showToast("保存成功");
            config.saveCustomConfigToLocal(currentDevice.getDeviceId());
            EventBus.getDefault().post(config);
            // The reload runs only when the screen stays open, and it runs before the service is
            // notified.
            if (!finishAfterSave) {
                settingActivity.presenter.reloadConfig();
            }
            if (!AutoBackupClient.getInstance().isConnected()) {
                AutoBackupClient.getInstance().connect();
            }
            XLLog.d(settingActivity.TAG, "onDestroy,  and mIsConfigChanged, --> to notify backup service");
            AutoBackupClient.getInstance().notifyConfigChanged(XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId(), config);
            if (finishAfterSave) {
                settingActivity.finish();
            }
        }
    }
}
