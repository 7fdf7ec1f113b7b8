/*
 * On a click, asks the fragment to open its file selector through openFileSelector.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class PhotoListClickListener implements View.OnClickListener {
	final PhotoListFragment fragment;

	PhotoListClickListener(PhotoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openFileSelector();

	}
}
