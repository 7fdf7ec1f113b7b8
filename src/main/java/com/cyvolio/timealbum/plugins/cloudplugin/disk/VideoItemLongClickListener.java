/*
 * A long press enters edit mode at the pressed tile. Positions 0 and 1 (the placeholder tiles) and
 * presses while already editing are consumed with no effect.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final VideoFragment fragment;

	VideoItemLongClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (fragment.inEditMode || position <= 1) {
			return true;
		}
		
		fragment.enterEditModeAt(position);
		return true;
	}
}
