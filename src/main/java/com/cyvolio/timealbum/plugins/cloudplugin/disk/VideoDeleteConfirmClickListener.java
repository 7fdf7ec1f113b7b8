/*
 * OK handler of the delete confirmation. It queues a delete request for the stored paths on the
 * shared request queue, shows a progress dialog, closes the confirmation and resets edit state.
 * DeleteFileExCallback reports the result later.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class VideoDeleteConfirmClickListener implements View.OnClickListener {

	final DeleteVideoSelectionCallback owner;
	final String[] paths;

	VideoDeleteConfirmClickListener(DeleteVideoSelectionCallback owner, String[] paths) {
		this.owner = owner;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		DevDeleteFileExRequest filesRequest = new DevDeleteFileExRequest(owner.fragment.device, new DeleteFileExCallback(this), 0);
		filesRequest.setFilePaths(paths);
		NetRequestManager.getInstance().getRequestQueue().add(filesRequest);
		
		owner.fragment.activity.showDialog(owner.fragment.getString(R.string.cloud_deleteing_video), true);
		owner.fragment.operateDialog.dismiss();
		// The grid is reset right away, before the reply arrives. The list itself is reloaded by
		// the callback.
		owner.fragment.resetEditStateWithPlaceholders();
	}
}
