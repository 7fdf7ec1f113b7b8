/*
 * Handles a long press on a downloading-task row. It asks the host to enter edit mode and checks
 * that row's select box.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cyvolio.moviebar.R;

/**
 * A long press on a downloading task enters edit mode with that row checked.
 */
class TaskItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RemoteDownloadTaskListFragment fragment;

    TaskItemLongClickListener(RemoteDownloadTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true when there is no host, or edit mode is already on, consumes the press
        // without doing anything.
        if (fragment.listener == null || fragment.listener.isEditMode()) {
            return true;
        }
        fragment.listener.enterEditMode();
        // The row may have no select box; it is then skipped but edit mode stays on.
        CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
        if (selectCheckBox != null) {
            selectCheckBox.setChecked(true);
        }
        // True marks the long press as handled.
        return true;
    }
}
