/*
 * Toggles one photo's selection by adding its index to the fragment's selectedPositions when
 * absent or removing it when present, then calls refreshSelection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class SelectToggleItemClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    SelectToggleItemClickListener(PhotoListAdapter source, PhotoItem source1) {
        this.adapter = source;
        this.item = source1;
    }

    @Override
    public void onClick(View v) {
        // For example, index 7 absent is added on the first click and removed on the next, so
        // repeated clicks alternate.
        if (adapter.fragment.selectedPositions.contains(this.item.getIndex())) {
            adapter.fragment.selectedPositions.remove(this.item.getIndex());
        } else {
            adapter.fragment.selectedPositions.add(this.item.getIndex());
        }
        adapter.fragment.refreshSelection();
    }
}
