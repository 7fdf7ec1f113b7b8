package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;

/**
 * Same mapping as OfflineDownloadClickListener: which == 0 reports code 3 with the cached message,
 * and any other value reports -4.
 */
class OfflineRetryClickListener implements OnClickListener {

    final RemoteDownloadManger manager;
    final int taskId;
    final String taskUrl;

    OfflineRetryClickListener(RemoteDownloadManger manager, int taskId, String taskUrl) {
        this.manager = manager;
        this.taskId = taskId;
        this.taskUrl = taskUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, 3, "下载宝未连接，任务已缓存至下载列表，将在下载宝连接正常后开始下载", this.taskUrl, null));
            return;
        }
        this.manager.postEventDelayed(new CreateTaskEvent(this.taskId, -4, "", this.taskUrl, null));

    }
}
