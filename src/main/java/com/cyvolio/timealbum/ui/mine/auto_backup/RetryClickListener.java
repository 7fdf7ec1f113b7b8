/*
 * Click handler that asks the auto-backup service to retry backing up the current device.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.view.View;
import android.widget.Toast;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;

class RetryClickListener implements View.OnClickListener {
    final BackupSettingMainFragment fragment;

    RetryClickListener(BackupSettingMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while reaching the service or the current device ends in a short
        // failure toast instead of propagating.
        try {
            AutoBackupClient.getInstance().getService().retryBackup(XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "重试失败", Toast.LENGTH_SHORT).show();
        }
    }
}
