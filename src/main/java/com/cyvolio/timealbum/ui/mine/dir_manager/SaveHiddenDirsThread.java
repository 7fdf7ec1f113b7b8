/*
 * Background thread that passes the current device's serial number and the given paths to the
 * config's removeQuickAccessDirsContaining.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

import java.util.List;

class SaveHiddenDirsThread extends Thread{
	final List paths;
	final MineQueryDirActivity activity;
	
	SaveHiddenDirsThread(MineQueryDirActivity activity, List list){
		super();
		this.activity = activity;
    	paths = list;
	}
	
	@Override
	public void run(){
		// The raw list is copied into a String array, so any element that is not a String makes
		// the copy throw ArrayStoreException.
		String strArray[] = (String[])paths.toArray(new String[paths.size()]);
		TimeAlbumConfig timealbumconfig = TimeAlbumConfig.getInstance();
		XZBDeviceManager xzbdevicemanager = XZBDeviceManager.getInstance();
		timealbumconfig.removeQuickAccessDirsContaining(xzbdevicemanager.getCurrentDevice().getSerialNumber(), ((String [])strArray));
		super.run();
	}
}
