/*
 * Saves the download-success notification switch as the user boolean Download_Success_Notify. It
 * shows the activity's notifyStatusView while the switch is on and hides it with GONE while it is
 * off, so the view takes no layout space then.
 */
package com.cyvolio.timealbum.ui.mine;

import android.view.View;
import android.widget.CompoundButton;

import com.cyvolio.timealbum.common.TimeAlbumConfig;

class MessageNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MineMessageNotifySettingActivity activity;

    MessageNotifyCheckedListener(MineMessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        TimeAlbumConfig.getInstance().setUserBoolean("Download_Success_Notify", checked);
        if (checked) {
            activity.notifyStatusView.setVisibility(View.VISIBLE);
        } else {
            activity.notifyStatusView.setVisibility(View.GONE);
        }
    }
}
