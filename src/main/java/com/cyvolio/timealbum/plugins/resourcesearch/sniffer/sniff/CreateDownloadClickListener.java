/*
 * Positive handler of the confirm-download dialog: it closes the dialog, clears the activity's
 * flyAnimPending flag, shows a progress dialog, then creates one URL task on the currently
 * selected device for the task's url.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class CreateDownloadClickListener implements DialogInterface.OnClickListener {
    final ConfirmDownloadTask task;

    CreateDownloadClickListener(ConfirmDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.activity.flyAnimPending = false;
        task.activity.showDialog(task.activity.getString(R.string.str_creatingtask), true);
        RemoteDownloadManger.TaskUrlInfo info = new RemoteDownloadManger.TaskUrlInfo();
        info.url = task.url;
        // The URL goes in as a one-element TaskUrlInfo array, and the cookie returned by
        // createUrlTasks is kept in the activity's pendingTaskCookie.
        task.activity.pendingTaskCookie = RemoteDownloadManger.getInstance().createUrlTasks(task.activity, XZBDeviceManager.getInstance().getCurrentDevice(), new RemoteDownloadManger.TaskUrlInfo[]{info}, true, "嗅探");
    }
}
