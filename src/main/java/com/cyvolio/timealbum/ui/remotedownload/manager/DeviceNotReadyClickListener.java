/*
 * Resolves the device-not-ready dialog for a pending creation. which 0 yields result code 4 with a
 * message that the task was cached until the device is ready. Any other which yields -5 with an
 * empty message.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;

/**
 * Turns the dialog choice into a CreateTaskEvent for taskId, passed to postEventDelayed.
 */
class DeviceNotReadyClickListener implements OnClickListener {
    final RemoteDownloadManger manager;
    final int taskId;
    final String taskUrl;

    DeviceNotReadyClickListener(RemoteDownloadManger manager, int taskId, String taskUrl) {
        this.manager = manager;
        this.taskId = taskId;
        this.taskUrl = taskUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If such an event reaches CachedDownloadTaskManager's handler with a matching cookie, 4
        // falls to the default branch and -5 leaves the record pending.
        if (which == 0) {
            this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, 4, "设备尚未准备就绪，任务已缓存至下载列表，将在设备准备就绪后开始下载", this.taskUrl, null));
            return;
        }
        this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, -5, "", this.taskUrl, null));

    }
}
