/*
 * Opens the preview for the clicked photo by passing its index to the fragment's previewPhoto.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class FileActionClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final PhotoItem item;

    FileActionClickListener(PhotoListAdapter source, PhotoItem file) {
        this.adapter = source;
        this.item = file;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the item captured at construction, not from the view.
        adapter.fragment.previewPhoto(this.item.getIndex());
    }
}
