/*
 * Click handler bound to one task row's operate icon: a tap asks the shared download manager to
 * pause only that task, using its id.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

class PauseTaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final DownloadTaskInfo task;

    PauseTaskClickListener(TaskAdapter taskAdapter, DownloadTaskInfo task) {
        adapter = taskAdapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // The manager takes an array of ids, so a one-element array limits the pause to this task.
        XLDownloadManager.getInstance().pauseTasks(new long[]{task.getId()});
    }
}
