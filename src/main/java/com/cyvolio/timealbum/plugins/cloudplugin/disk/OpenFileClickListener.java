/*
 * Opens a preview of a photo on tap, using the item's index in the fragment's photos list. The
 * adapter binds it to photo slots outside edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class OpenFileClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;
	final PhotoItem item;

	OpenFileClickListener(PhotoListAdapter adapter, PhotoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.previewPhoto(item.getIndex());
	}
}
