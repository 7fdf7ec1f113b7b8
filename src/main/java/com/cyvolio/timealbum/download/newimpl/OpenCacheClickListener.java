/*
 * Handles the right-hand button of the cache hint dialog: it opens CacheActivity from the top
 * activity and then dismisses the dialog. The syncManager field is stored but not used here.
 */
package com.cyvolio.timealbum.download.newimpl;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.cache.CacheActivity;

class OpenCacheClickListener implements DialogInterface.OnClickListener {
	
	final FileSyncManager syncManager;
	
	OpenCacheClickListener(FileSyncManager manager) {
		super();
		syncManager = manager;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		CacheActivity.start(TimeAlbumApplication.getInstance().getTopActivity());
		dialogInterface.dismiss();
	}
	
}
