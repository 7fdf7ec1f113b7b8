/*
 * Click handler that opens the fragment's file selector, the same action as tapping the -1 upload
 * tile.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final VideoFragment fragment;

	ReloadClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openFileSelector();
	}
}
