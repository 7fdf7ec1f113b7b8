/*
 * Expands or collapses the admin activity's extra section by flipping the activity's shared
 * pending flag. When the flag is set, the section shows and the arrow turns 180 degrees; when it
 * is cleared, the section hides and the arrow goes back to 360, which looks the same as 0.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import android.view.View;

import com.cyvolio.moviebar.R;

class ExtendToggleClickListener implements View.OnClickListener {
	final MineRemoteDownloadAdminActivity activity;
	ExtendToggleClickListener(MineRemoteDownloadAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pending = !activity.pending;
		if (activity.pending) {
			activity.findViewById(R.id.ll_extend).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.item_device_arrow).setRotation(180);
		} else {
			activity.findViewById(R.id.ll_extend).setVisibility(View.GONE);
			activity.findViewById(R.id.item_device_arrow).setRotation(360);
		}
	}
}
