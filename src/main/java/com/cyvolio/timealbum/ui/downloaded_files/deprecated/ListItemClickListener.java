/*
 * Item click handler for the file list that branches on the adapter's list type. Normal mode
 * passes the position to onItemOpen; any other mode inverts the tapped file's selection.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;

/**
 * In the normal list a tap opens the entry; in select mode it toggles its selection.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final OtherFragment fragment;

    ListItemClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OtherFragment.FileListAdapter adapter = fragment.adapter;
        if (adapter.getListType() == OtherFragment.FileListAdapter.ListType.LIST_TYPE_NORMAL) {
            adapter.onItemOpen(position);
        } else {
            // The file at the tapped position is looked up and its state inverted: a selected file
            // is deselected and an unselected one selected, so two taps leave it as it was.
            XLDownloadFile file = (XLDownloadFile) adapter.getItem(position);
            if (adapter.isSelected(file)) {
                adapter.deselect(file);
            } else {
                adapter.select(file);
            }
        }
    }
}
