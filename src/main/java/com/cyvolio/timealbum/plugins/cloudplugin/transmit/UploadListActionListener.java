/*
 * Click handler for the upload list's operation dialog. Each instance carries an action code and a
 * task list, and the code picks what the shared upload manager deletes. The dialog is dismissed
 * after every action.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;

import java.util.List;

class UploadListActionListener implements View.OnClickListener {
    final UploadListFragment fragment;

    final int action;

    final List list;

    UploadListActionListener(UploadListFragment uploadListFragment, int i, List list1) {
        fragment = uploadListFragment;
        action = i;
        list = list1;
    }

    @Override
    public void onClick(View v) {
        // Action 0 deletes the fragment's completed tasks and ignores the given list. Action 1
        // deletes the list and also leaves edit mode. Action 2 deletes the list only. Any other
        // code deletes nothing.
        switch (action) {
            case 0:
                UploadManager.getInstance().deleteTasks(fragment.completedTasks);
                break;
            case 1:
                UploadManager.getInstance().deleteTasks(list);
                fragment.exitEditMode();
                break;
            case 2:
                UploadManager.getInstance().deleteTasks(list);
                break;
            default:
                break;
        }
        fragment.operationDialog.dismiss();
    }
}
