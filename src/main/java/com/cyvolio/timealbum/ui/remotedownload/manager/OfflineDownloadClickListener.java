/*
 * Resolves the dialog shown when the device is not connected. which 0 yields result code 3 with a
 * message that the task was cached until the device reconnects. Any other which yields -4 with an
 * empty message.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;

/**
 * Turns the dialog choice into a CreateTaskEvent for taskId, passed to postEventDelayed.
 */
class OfflineDownloadClickListener implements OnClickListener {
    final RemoteDownloadManger manager;
    final int taskId;
    final String taskUrl;

    OfflineDownloadClickListener(RemoteDownloadManger manager, int taskId, String taskUrl) {
        this.manager = manager;
        this.taskId = taskId;
        this.taskUrl = taskUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a matching cookie in CachedDownloadTaskManager's handler, 3 falls to the default
        // branch and -4 leaves a cached record pending.
        if (which == 0) {
            this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, 3, "下载宝未连接，任务已缓存至下载列表，将在下载宝连接正常后开始下载", this.taskUrl, null));
            return;
        }
        this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, -4, "", this.taskUrl, null));

    }
}
