/*
 * Opens the preview for the clicked photo by passing its index to the fragment's previewPhoto.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class FileActionItemClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    FileActionItemClickListener(PhotoListAdapter source, PhotoItem source1) {
        this.adapter = source;
        this.item = source1;
    }

    @Override
    public void onClick(View v) {
        // The item is fixed at construction, so a rebound view needs a new listener.
        adapter.fragment.previewPhoto(this.item.getIndex());
    }
}
