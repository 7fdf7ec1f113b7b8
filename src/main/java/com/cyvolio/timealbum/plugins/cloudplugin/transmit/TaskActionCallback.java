/*
 * Receives the choice made in a completed task's action menu, reaching the fragment through the
 * long-click listener. Index 0 opens the task's file, index 1 shows the single-task dialog, and
 * other indexes do nothing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import com.cyvolio.timealbum.download.newimpl.TaskInfo;

class TaskActionCallback implements TransmitBaseFragment.ActionSelectListener {
    final DownloadItemLongClickListener listener;

    final TaskInfo task;

    TaskActionCallback(DownloadItemLongClickListener downloadItemLongClickListener, TaskInfo task) {
        listener = downloadItemLongClickListener;
        this.task = task;
    }

    @Override
    public void onActionSelected(int which) {
        switch (which) {
            case 0: {
                listener.fragment.openTaskFile(task);
                break;
            }
            case 1: {
                listener.fragment.showSingleTaskDialog(task);
                break;
            }
        }
    }
}
