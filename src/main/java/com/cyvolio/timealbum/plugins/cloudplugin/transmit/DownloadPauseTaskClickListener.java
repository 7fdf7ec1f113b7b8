/*
 * Pause-button handler for one downloading row. A click asks FileDownloadManager to pause the task
 * whose id was captured when the row was bound.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.FileDownloadManager;

class DownloadPauseTaskClickListener implements View.OnClickListener{
    final DownloadListAdapter adapter;
    final TaskInfo task;
    DownloadPauseTaskClickListener(DownloadListAdapter downloadListAdapter,TaskInfo task){
        adapter=downloadListAdapter;
        this.task=task;
    }

    @Override
    public void onClick(View view) {
        FileDownloadManager.getInstance().pauseTask(task.getTaskId());
    }
}
