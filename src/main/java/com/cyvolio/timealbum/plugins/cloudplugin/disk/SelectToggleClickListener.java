/*
 * Toggles one photo's selection: its index is added to the fragment's selectedPositions if absent,
 * or removed if present. The fragment's refreshSelection then updates the display.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class SelectToggleClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    SelectToggleClickListener(PhotoListAdapter source, PhotoItem item) {
        this.adapter = source;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // For example, a click on an item with index 3 that is not yet selected adds 3, and a
        // second click on the same item removes it.
        if (adapter.fragment.selectedPositions.contains(this.item.getIndex())) {
            adapter.fragment.selectedPositions.remove(this.item.getIndex());
        } else {
            adapter.fragment.selectedPositions.add(this.item.getIndex());
        }
        adapter.fragment.refreshSelection();
    }
}
