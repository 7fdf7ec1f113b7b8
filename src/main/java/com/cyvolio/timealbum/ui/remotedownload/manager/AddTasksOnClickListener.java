/*
 * Dialog button listener that, on any button, first stores the list of URL maps in
 * CachedDownloadTaskManager under the logged-in user id and the device id, then forwards the click
 * to an optional listener, and dismisses the dialog last.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Caches every URL of the list under the logged-in user, then reports which = 0.
 */
final class AddTasksOnClickListener implements OnClickListener {
    final String cid;
    final ArrayList<Map<String, String>> items;
    final OnClickListener listener;

    AddTasksOnClickListener(String deviceId, ArrayList<Map<String, String>> items, OnClickListener listener) {
        this.cid = deviceId;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user id is read at click time, and getUserInfo's result is used without a null
        // check, so a user must be logged in when the button is pressed.
        CachedDownloadTaskManager.getInstance().addTasks(LoginHelper.getInstance().getUserInfo().getUserId(), this.cid, this.items);
        if (this.listener != null) {
            // which is forced to 0, so the receiver cannot tell which button was pressed; it runs
            // before the dialog is dismissed.
            this.listener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
