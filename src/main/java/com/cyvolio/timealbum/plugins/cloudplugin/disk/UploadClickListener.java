/*
 * Bound by the adapter to the today row's upload area on every bind. A tap calls the fragment's
 * openFileSelector.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;

	UploadClickListener(PhotoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openFileSelector();
	}
}
