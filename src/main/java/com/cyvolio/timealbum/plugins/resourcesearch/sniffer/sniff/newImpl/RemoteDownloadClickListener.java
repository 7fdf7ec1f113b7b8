/*
 * Right-button handler of the download warning dialog: it creates one remote URL task on the
 * current device for the parent's URL and stores the request on the activity.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class RemoteDownloadClickListener implements DialogInterface.OnClickListener {
    final DownloadWarningRunnable parent;

    RemoteDownloadClickListener(DownloadWarningRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reset before each new request starts.
        parent.activity.taskCreateCanceled = false;
        parent.activity.showWaitingDialog(parent.activity.getString(R.string.str_creatingtask), true);
        RemoteDownloadManger.TaskUrlInfo urlInfo = new RemoteDownloadManger.TaskUrlInfo();
        urlInfo.url = parent.url;

        // Kept on the activity so other activity code can reach the pending request.
        parent.activity.createTaskRequest = RemoteDownloadManger.getInstance()
                .createUrlTasks(parent.activity, XZBDeviceManager.getInstance().getCurrentDevice(), new RemoteDownloadManger.TaskUrlInfo[]{urlInfo},
                        true, "\u55c5\u63a2");
    }
}
