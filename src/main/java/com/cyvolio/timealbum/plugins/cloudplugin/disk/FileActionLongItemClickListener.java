/*
 * Opens the preview for the clicked photo by passing its index to the fragment's previewPhoto.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class FileActionLongItemClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    FileActionLongItemClickListener(PhotoListAdapter source, PhotoItem file) {
        this.adapter = source;
        this.item = file;
    }

    @Override
    public void onClick(View v) {
        // The item is fixed at construction, so a rebound view needs a new listener.
        adapter.fragment.previewPhoto(this.item.getIndex());
    }
}
