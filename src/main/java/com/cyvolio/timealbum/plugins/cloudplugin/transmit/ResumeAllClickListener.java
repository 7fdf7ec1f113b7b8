/*
 * Handles the resume-all button on the downloading header. Outside edit mode, it gathers the ids
 * of downloading-list tasks that are neither downloading nor waiting and starts them with one
 * FileDownloadManager call.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.FileDownloadManager;

import java.util.ArrayList;
import java.util.List;

class ResumeAllClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ResumeAllClickListener(DownloadListAdapter downloadListAdapter) {
        adapter = downloadListAdapter;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.fragment.editMode) {
            List<String> downloadingTasks = new ArrayList<>();
            for (TaskInfo task : adapter.fragment.downloadingTasks) {
                // Active tasks are skipped, so only stopped ones restart. Example: a downloading,
                // a paused and a failed task yield the two ids of the paused and failed ones. If
                // every task is active, an empty array is sent.
                if (task.getTaskStatus() != TaskCode.STATUS_DOWNLOADING && task.getTaskStatus() != TaskCode.STATUS_WAITING) {
                    downloadingTasks.add(task.getTaskId());
                }
            }
            String[] ids = downloadingTasks.toArray(new String[downloadingTasks.size()]);
            FileDownloadManager.getInstance().startTasks(ids);
        }
    }
}
