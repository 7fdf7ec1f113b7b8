/*
 * Toggles a photo's selection in edit mode. If the item's index is in selectedPositions, remove is
 * called with that index; otherwise the index is added. refreshSelection then redraws. The adapter
 * binds it to photo slots one and three.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class SelectFileClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;
	final PhotoItem item;

	SelectFileClickListener(PhotoListAdapter adapter, PhotoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment.selectedPositions.contains(item.getIndex())) {
			adapter.fragment.selectedPositions.remove(item.getIndex());
		} else {
			adapter.fragment.selectedPositions.add(item.getIndex());
		}
		adapter.fragment.refreshSelection();
	}
}
