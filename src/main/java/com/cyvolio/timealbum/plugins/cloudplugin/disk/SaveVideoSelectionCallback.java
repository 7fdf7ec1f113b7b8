/*
 * Edit-mode save action. A null or empty selection only shows a toast. Otherwise the files are
 * handed to the download manager and the fragment's edit state is reset.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

/**
 * Queues the chosen videos for download. iconRes and textRes are passed unchanged to
 * EditModeCallback.
 */
class SaveVideoSelectionCallback extends EditModeCallback<XLFile> {
	
	final VideoFragment fragment;
	
	SaveVideoSelectionCallback(VideoFragment fragment, int iconRes, int textRes) {
		super(iconRes, textRes);
		this.fragment = fragment;
	}

	@Override
	public void onAction(List<XLFile> files) {
		// Unlike the delete action, this rejects an empty list as well as null.
		if(files == null || files.size() < 1) {
			ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_save_video));
		} else {
			XLDownloadManager.getInstance().addFiles(files);
			fragment.resetEditStateWithPlaceholders();
		}
	}
}
