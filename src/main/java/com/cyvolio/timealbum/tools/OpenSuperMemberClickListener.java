/*
 * Dialog button handler that closes the dialog and opens PayMemberActivity from whichever activity
 * the application reports as on top.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

/**
 * Opens the member payment page on the top activity.
 */
final class OpenSuperMemberClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity activity = TimeAlbumApplication.getInstance().getTopActivity();
        // With no top activity, the dialog still closes but nothing opens.
        if (activity != null) {
            PayMemberActivity.start(activity, "kuainiao");
        }
    }
}
