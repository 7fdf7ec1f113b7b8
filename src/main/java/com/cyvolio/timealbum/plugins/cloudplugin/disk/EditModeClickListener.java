/*
 * Click handler for an edit-mode action button. It logs the selected positions, then passes the
 * fragment's selected files to the configured EditAction.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.Arrays;

class EditModeClickListener implements View.OnClickListener {
	final VideoFragment fragment;
	final EditAction selector;

	EditModeClickListener(VideoFragment fragment, EditAction selector) {
		this.fragment = fragment;
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		XLLog.d(fragment.TAG, "选中的位置是："
				+ Arrays.asList(fragment.selectedPositions.toArray()));
		// The action receives fragment.selectedFiles, not the positions that were just logged.
		selector.onAction(fragment.selectedFiles);
	}
}
