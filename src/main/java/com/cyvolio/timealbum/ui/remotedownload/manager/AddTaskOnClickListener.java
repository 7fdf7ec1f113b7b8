/*
 * Handles the continue button of the single-task confirm dialog. It stores the url and name in the
 * cached task queue under the logged-in user's id and the given device id. It then forwards
 * which=0 to the optional listener and dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.ui.account.LoginHelper;

final class AddTaskOnClickListener implements OnClickListener {
    final String cid;
    final OnClickListener listener;
    final String name;
    final String url;

    AddTaskOnClickListener(String deviceId, String url, String name, OnClickListener listener) {
        this.cid = deviceId;
        this.url = url;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // insertTask returns 1 and stores nothing when a record with this url already exists, so
        // pressing continue twice adds no duplicate.
        CachedDownloadTaskManager.getInstance().insertTask(LoginHelper.getInstance().getUserInfo().getUserId(), this.cid, this.url, this.name);
        if (this.listener != null) {
            this.listener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
