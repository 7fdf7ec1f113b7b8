/*
 * Makes the same selection toggle as SelectFileClickListener, for the fourth photo slot. If the
 * item's index is in selectedPositions, remove is called with it; otherwise it is added.
 * refreshSelection then runs.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;

class SelectFrameClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;
	final PhotoItem item;

	SelectFrameClickListener(PhotoListAdapter adapter, PhotoItem item) {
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
