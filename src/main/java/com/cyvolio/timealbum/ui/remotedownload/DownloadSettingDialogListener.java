/*
 * Dialog button handler that opens MineDownloadSettingActivity from the
 * CreateRemoteDownloadActivity and then dismisses the clicked dialog; the button index passed in
 * is not used.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.ui.mine.remotedownload.MineDownloadSettingActivity;

class DownloadSettingDialogListener implements DialogInterface.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    DownloadSettingDialogListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, MineDownloadSettingActivity.class);
        this.activity.startActivity(intent);
        dialog.dismiss();
    }
}
