/*
 * Runs once, posted 3000 ms after FileSyncManager starts, and calls startWaitingTasks to begin the
 * restored waiting tasks unless the device is on mobile data.
 */
package com.cyvolio.timealbum.download.newimpl;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

class QueueStarter implements Runnable {
	
	final FileSyncManager syncManager;
	
	QueueStarter(FileSyncManager manager) {
		super();
		syncManager = manager;
	}

	@Override
	public void run() {
		if (!NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
			syncManager.startWaitingTasks();
		}
	}
	
}
