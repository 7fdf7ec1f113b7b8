/*
 * Reads fragment.activity and fragment.adapter each time the selection changes, so both must be
 * set before any selection change. For example, 3 selected rows give the title 已选择3项.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

/**
 * Shows the selection count in the title bar.
 */
class AdapterSelectionListener implements OtherFragment.FileListAdapter.SelectionChangeListener {
    final OtherFragment fragment;

    AdapterSelectionListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.activity.setTitleText("已选择" + fragment.adapter.getSelectedCount() + "项");
    }
}
