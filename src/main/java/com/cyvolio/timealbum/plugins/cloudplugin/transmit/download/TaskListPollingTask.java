/*
 * Fetches live task info from the download engine every two seconds and passes it to the manager.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import com.cyvolio.timealbum.download.newimpl.DownloadTaskInfo;
import com.cyvolio.timealbum.download.newimpl.FileDownLoaderManager;

import java.util.List;

class TaskListPollingTask
        implements Runnable
{
    final FileDownloadManager manager;

    TaskListPollingTask(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    public void run()
    {
        // Rescheduling first keeps the loop running even while dbHandler is null; the loop ends
        // only when this runnable is removed from mainHandler.
        this.manager.mainHandler.postDelayed(this, 2000L);
        if (this.manager.dbHandler != null)
        {
            List<DownloadTaskInfo> taskInfos = FileDownLoaderManager.getDynamicInfos(this.manager.downloadManager);
            this.manager.handleDynamicInfo(taskInfos);
        }
    }
}
