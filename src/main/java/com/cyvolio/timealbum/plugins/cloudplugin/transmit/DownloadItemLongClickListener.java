/*
 * Handles long presses outside edit mode. On a downloading row it enters edit mode with that
 * task's index in downloadingTasks. On a completed row it shows the action menu titled with the
 * task name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.download.newimpl.TaskInfo;

class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListFragment fragment;

    DownloadItemLongClickListener(DownloadListFragment downloadListFragment) {
        fragment = downloadListFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.editMode) {
            int type = fragment.adapter.getItemViewType(position);
            if (type == 1) {
                fragment.enterEditMode(position - 1);
            } else if (type == 2) {
                TaskInfo task = (TaskInfo) fragment.adapter.getItem(position);
                fragment.showActionMenu(task.getTaskName(), new TaskActionCallback(this, task));
            }
        }
        // Always consumes the long press, even in edit mode or on a header, so no tap is delivered
        // for it as well.
        return true;
    }
}
