/*
 * Confirm handler of XlDownloadFragment's operate dialog. It deletes tasks through
 * XLDownloadManager, passing the dialog checkbox state as the first argument, then dismisses the
 * dialog in every mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

import java.util.List;

class XlDownloadSelectAllListener implements View.OnClickListener {
    final int mode;
    final List selectedTasks;
    final XlDownloadFragment fragment;

    XlDownloadSelectAllListener(XlDownloadFragment xlDownloadFragment, int mode, List selectedTasks) {
        fragment = xlDownloadFragment;
        this.mode = mode;
        this.selectedTasks = selectedTasks;
    }

    @Override
    public void onClick(View view) {
        boolean delete = fragment.operateDialog.checkBox.isChecked();
        // Mode 0 deletes every finished task, mode 1 deletes the given tasks and then leaves edit
        // mode, and mode 2 deletes the given tasks only. Each task goes in its own call with a
        // one-element id array, so 3 tasks mean 3 deleteTasks calls.
        switch (mode) {
            case 0: {
                for (DownloadTaskInfo task : fragment.finishedTasks) {
                    XLDownloadManager.getInstance().deleteTasks(delete, new long[]{task.getId()});
                }
                break;
            }
            case 1: {
                // The raw list is cast during iteration, so every element must be a
                // DownloadTaskInfo or the loop throws ClassCastException.
                for (DownloadTaskInfo task : (List<DownloadTaskInfo>) selectedTasks) {
                    XLDownloadManager.getInstance().deleteTasks(delete, new long[]{task.getId()});
                }
                fragment.exitEditMode();
                break;
            }
            case 2: {
                for (DownloadTaskInfo task : (List<DownloadTaskInfo>) selectedTasks) {
                    XLDownloadManager.getInstance().deleteTasks(delete, new long[]{task.getId()});
                }
                break;
            }
        }
        fragment.operateDialog.dismiss();
    }

}
