/*
 * Confirm handler of the download fragment's operation dialog. It removes tasks through
 * FileDownloadManager, passing the dialog checkbox state as the delete flag, then dismisses the
 * dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.FileDownloadManager;

import java.util.List;

class DownloadSelectAllListener implements View.OnClickListener {
    final int mode;
    final List selectedTasks;
    final DownloadListFragment fragment;

    DownloadSelectAllListener(DownloadListFragment downloadListFragment, int mode, List selectedTasks) {
        fragment = downloadListFragment;
        this.mode = mode;
        this.selectedTasks = selectedTasks;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so the choice made while the dialog was open is the one that counts.
        boolean delete = fragment.operationDialog.checkBox.isChecked();
        // Mode 0 removes every completed task, mode 1 removes the given tasks and leaves edit
        // mode, and mode 2 removes the given tasks without touching edit mode. Other modes remove
        // nothing but still close the dialog.
        switch (mode) {
            case 0: {
                FileDownloadManager.getInstance().removeTasks(fragment.completedTasks, delete);
                break;
            }
            case 1: {
                FileDownloadManager.getInstance().removeTasks(selectedTasks, delete);
                fragment.exitEditMode();
                break;
            }
            case 2: {
                FileDownloadManager.getInstance().removeTasks(selectedTasks, delete);
                break;
            }
        }
        fragment.operationDialog.dismiss();
    }

}
