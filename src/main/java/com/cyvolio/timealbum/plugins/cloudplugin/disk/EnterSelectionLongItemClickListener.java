/*
 * Long-pressing a photo item enters the fragment's edit mode with that item's index, unless edit
 * mode is already active.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class EnterSelectionLongItemClickListener implements View.OnLongClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    EnterSelectionLongItemClickListener(PhotoListAdapter source, PhotoItem item) {
        this.adapter = source;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true in both cases consumes the long press, so the view's click listener does
        // not also fire.
        if (!adapter.fragment.inEditMode) {
            adapter.fragment.enterEditMode(this.item.getIndex());
        }
        return true;
    }
}
