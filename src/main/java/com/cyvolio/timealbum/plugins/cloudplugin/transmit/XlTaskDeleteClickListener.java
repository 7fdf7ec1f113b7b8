/*
 * Click handler tied to one task of a TaskAdapter row. A click calls XLDownloadManager's
 * resumeTasks with an array holding only that task's id.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

class XlTaskDeleteClickListener implements View.OnClickListener {
    final TaskAdapter owner;

    final DownloadTaskInfo task;

    XlTaskDeleteClickListener(TaskAdapter taskAdapter, DownloadTaskInfo task) {
        owner = taskAdapter;

        this.task = task;
    }

    @Override
    public void onClick(View view) {
        XLDownloadManager.getInstance().resumeTasks(new long[]{task.getId()});
    }
}
