/*
 * Check box listener bound to one row's view holder. It reads the holder's position when the box
 * changes and passes the select or deselect to the adapter.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;

/**
 * A row's check box selects or deselects the file at the row's current position.
 */
class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OtherFragment.FileListAdapter adapter;
    final OtherFragment.FileListAdapter.ViewHolder holder;

    CheckBoxChangeListener(OtherFragment.FileListAdapter adapter, OtherFragment.FileListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Positions below zero, or at or past getCount, are ignored, so a holder with position -1,
        // or one left from a longer list, never reaches getItem.
        if (holder.position < 0 || holder.position >= adapter.getCount()) {
            return;
        }
        XLDownloadFile file = (XLDownloadFile) adapter.getItem(holder.position);
        if (isChecked) {
            adapter.select(file);
        } else {
            adapter.deselect(file);
        }
    }
}
