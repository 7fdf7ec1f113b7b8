/*
 * Handles the clear button on the completed-section header. Only when completed tasks exist and
 * edit mode is off does it ask the fragment for operation dialog mode 0, with no task list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

class ClearListClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ClearListClickListener(DownloadListAdapter downloadListAdapter) {
        adapter = downloadListAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment.completedTasks.size() > 0 && !adapter.fragment.editMode) {
            adapter.fragment.showOperationDialog(0, null);
        }
    }
}
