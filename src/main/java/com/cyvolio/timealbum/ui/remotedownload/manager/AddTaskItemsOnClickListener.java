/*
 * Dialog button listener that, on any button, first stores the given TaskUrlInfo items in
 * CachedDownloadTaskManager under the logged-in user id and the device id, then forwards the click
 * to an optional listener, and dismisses the dialog last.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * Caches every TaskUrlInfo under the logged-in user, then reports which = 0.
 */
final class AddTaskItemsOnClickListener implements OnClickListener {
    final String cid;
    final RemoteDownloadManger.TaskUrlInfo[] items;
    final OnClickListener listener;

    AddTaskItemsOnClickListener(String deviceId, RemoteDownloadManger.TaskUrlInfo[] items, OnClickListener listener) {
        this.cid = deviceId;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user id is read at click time, and getUserInfo's result is used without a null
        // check, so a user must be logged in when the button is pressed.
        CachedDownloadTaskManager.getInstance().addTaskItems(LoginHelper.getInstance().getUserInfo().getUserId(), this.cid, this.items);
        if (this.listener != null) {
            // The forwarded listener runs while the dialog is still showing, and always sees which
            // = 0 whatever button was pressed.
            this.listener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
