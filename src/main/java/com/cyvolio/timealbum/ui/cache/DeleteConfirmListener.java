package com.cyvolio.timealbum.ui.cache;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected cache tasks, and their files too when the dialog's check box is ticked.
 * The progress dialog closes on the TaskChangedEvent of type 2 that follows.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CacheActivity activity;

    DeleteConfirmListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean deleteFile = activity.dialogCheckBox != null && activity.dialogCheckBox.isChecked();
        List<TaskInfo> tasks = new ArrayList<TaskInfo>(CacheActivity.selectedTasks);
        if (!tasks.isEmpty()) {
            activity.showDialog("正在删除", false);
            for (TaskInfo task : tasks) {
                TimeAlbumApplication.fileSyncManager.stopTask(task.getTaskId(), deleteFile);
            }
        }
        activity.exitSelectMode();
        activity.modules.get(activity.currentTab).onSelectModeExit();
        activity.loadTasks();
        for (CacheFragmentModule module : activity.modules) {
            module.refreshList();
        }
    }
}
