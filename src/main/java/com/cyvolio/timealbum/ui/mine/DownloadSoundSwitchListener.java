/*
 * Writes a switch's checked state to the per-user boolean setting "Download_Success_Notify_Sound"
 * on every change, so the stored value always matches the last toggle.
 */
package com.cyvolio.timealbum.ui.mine;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.common.TimeAlbumConfig;

class DownloadSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineMessageNotifySettingActivity activity;

    DownloadSoundSwitchListener(MineMessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimeAlbumConfig.getInstance().setUserBoolean("Download_Success_Notify_Sound", isChecked);
    }
}
