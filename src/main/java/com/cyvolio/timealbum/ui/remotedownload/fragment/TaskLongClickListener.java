/*
 * Handles a long press on a completed-task row. It asks the host callback to enter edit mode and
 * checks that row's select box.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cyvolio.moviebar.R;

/**
 * A long press on a completed task enters edit mode with that row checked.
 */
class TaskLongClickListener implements AdapterView.OnItemLongClickListener {
    final RemoteDownloadCompletedTaskListFragment fragment;

    TaskLongClickListener(RemoteDownloadCompletedTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // If there is no host callback, or edit mode is already on, the press is consumed and
        // nothing changes.
        if (fragment.hostCallback == null || fragment.hostCallback.isEditMode()) {
            return true;
        }
        // Edit mode is entered before the box is checked.
        fragment.hostCallback.enterEditMode();
        CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
        if (selectCheckBox != null) {
            selectCheckBox.setChecked(true);
        }
        // Returning true marks the long press as handled.
        return true;
    }
}
