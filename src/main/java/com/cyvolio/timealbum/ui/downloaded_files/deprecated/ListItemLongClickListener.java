/*
 * Long-press handler that, from the normal list, switches the fragment to select mode and selects
 * the pressed file in one step.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;

/**
 * A long press in the normal list enters select mode with the pressed entry selected.
 */
class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OtherFragment fragment;

    ListItemLongClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OtherFragment.FileListAdapter adapter = fragment.adapter;
        // In select mode false is returned, so the long press is not consumed here.
        if (adapter.getListType() != OtherFragment.FileListAdapter.ListType.LIST_TYPE_NORMAL) {
            return false;
        }
        // The list type changes before select is called, so the entry is selected with the list
        // already in select mode.
        fragment.setListType(OtherFragment.FileListAdapter.ListType.LIST_TYPE_SELECT);
        adapter.select((XLDownloadFile) adapter.getItem(position));
        return true;
    }
}
