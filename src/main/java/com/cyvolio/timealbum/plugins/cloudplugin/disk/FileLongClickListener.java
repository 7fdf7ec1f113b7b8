/*
 * On a long press outside edit mode, enters edit mode starting from this item's index in photos.
 * Returning true consumes the press, so no click follows.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class FileLongClickListener implements android.view.View.OnLongClickListener {
	final PhotoListAdapter adapter;
	final PhotoItem item;

	FileLongClickListener(PhotoListAdapter adapter, PhotoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!adapter.fragment.inEditMode) {
			adapter.fragment.enterEditMode(item.getIndex());
		}
		return true;
	}
}
