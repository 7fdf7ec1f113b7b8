/*
 * Opens MineDownloadSettingActivity from the dialog button and then dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.timealbum.ui.mine.remotedownload.MineDownloadSettingActivity;

/**
 * "更换下载路径" on the disk-full dialog: opens the download settings.
 */
class DialogButtonListener implements DialogInterface.OnClickListener {
    final CreateTaskFragment fragment;

    DialogButtonListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started through the fragment, so the fragment must still be attached.
        fragment.startActivity(new Intent(fragment.getActivity(), MineDownloadSettingActivity.class));
        dialog.dismiss();
    }
}
