package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

/**
 * Toggles this item's path in errorTipView: a path already present is removed, otherwise it is
 * added.
 */
class SelectToggleItemClickListener implements View.OnClickListener {
    final PhotoListAdapter holder;
    final PhotoItem item;

    SelectToggleItemClickListener(PhotoListAdapter source, PhotoItem source1) {
        this.holder = source;
        this.item = source1;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.selectedPositions.contains(this.item.getIndex())) {
            holder.fragment.selectedPositions.remove(this.item.getIndex());
        } else {
            holder.fragment.selectedPositions.add(this.item.getIndex());
        }
        // Notifies after either branch so the shown selection matches errorTipView.
        holder.fragment.refreshSelection();
    }
}
