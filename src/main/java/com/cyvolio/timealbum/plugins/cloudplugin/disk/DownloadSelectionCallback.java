/*
 * Bottom-bar download action for DocFragment's selection. It hands the selected files to the
 * shared download manager and then has the fragment add its download placeholder.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class DownloadSelectionCallback extends EditModeCallback<XLFile> {

	final DocFragment fragment;
	DownloadSelectionCallback(DocFragment parent, int iconRes, int textRes) {
		super(iconRes, textRes);
		this.fragment = parent;
	}

	@Override
	public void onAction(List<XLFile> items) {
		// A null or empty selection only shows a toast, so the download manager is never given an
		// empty list.
		if (items == null || items.size() < 1) {
			ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_save_file));
			return;
		}
		XLDownloadManager.getInstance().addFiles(items);
		fragment.addDownloadPlaceholder();
	}


}
