/*
 * Runnable posted after a successful rename that reloads the owning fragment's recent files.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class RenameRefreshTask implements Runnable {
	
	final FileRenameCallback callback;

	RenameRefreshTask(FileRenameCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.fragment.loadRecentFiles();           
	}
}
