/*
 * Long-pressing a photo item switches the fragment into edit mode, passing that item's index,
 * unless edit mode is already on.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class EnterSelectionItemLongClickListener implements View.OnLongClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    EnterSelectionItemLongClickListener(PhotoListAdapter source, PhotoItem source1) {
        this.adapter = source;
        this.item = source1;
    }

    @Override
    public boolean onLongClick(View v) {
        // While already in edit mode the press does nothing, but it is still reported as consumed,
        // so no click follows.
        if (!adapter.fragment.inEditMode) {
            adapter.fragment.enterEditMode(this.item.getIndex());
        }
        return true;

    }
}
