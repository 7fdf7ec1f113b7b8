/*
 * On its own thread, hands the given paths and the current device's id to
 * TimeAlbumConfig.removeQuickAccessDirsContaining.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

import java.util.List;

class PathSaveThread extends Thread {

	final MineQueryDirActivity activity;
	final List paths;
	PathSaveThread(MineQueryDirActivity activity, List list) {
		this.activity = activity;
		this.paths = list;
	}

	@Override
	public void run() {
		// The list must hold only Strings; otherwise toArray into String[] throws
		// ArrayStoreException.
		final String[] pathsArray = (String[]) paths.toArray(new String[paths.size()]);
		TimeAlbumConfig.getInstance().removeQuickAccessDirsContaining(
				XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId(),
				pathsArray);
		super.run();
	}
}
