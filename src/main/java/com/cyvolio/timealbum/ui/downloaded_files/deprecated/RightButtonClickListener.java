/*
 * Title-bar right-button handler. It compares the selected count with the item count to choose
 * between clearing and selecting everything, then labels the button with the opposite action.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;

/**
 * "全选" in select mode: selects every file, or clears the selection when all are selected.
 */
class RightButtonClickListener implements View.OnClickListener {
    final CompletedDownloadActivity activity;

    RightButtonClickListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.otherFragment == null) {
            return;
        }
        OtherFragment.FileListAdapter adapter = activity.otherFragment.getAdapter();
        // With an empty list both counts are 0, so a tap takes the deselect branch and resets the
        // label.
        if (adapter.getSelectedCount() == adapter.getCount()) {
            adapter.deselectAll();
            activity.getTitleBar().getRightButton().setText("全选");
        } else {
            adapter.selectAll();
            activity.getTitleBar().getRightButton().setText("全不选");
        }
    }
}
