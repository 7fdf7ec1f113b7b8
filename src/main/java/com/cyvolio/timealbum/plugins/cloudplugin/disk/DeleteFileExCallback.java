/*
 * Handles the device's reply to a batch delete. It hides the progress dialog, toasts success,
 * partial failure or failure, and reloads the file list in every case.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteFileExCallback extends DeviceCallback {

	final VideoDeleteConfirmClickListener confirm;

	DeleteFileExCallback(VideoDeleteConfirmClickListener confirm) {
		this.confirm = confirm;
	}

	@Override
	public boolean onDeleteFileEx(int errcode, String ret_des, int resultCode,
			XLFileRtnResult[] fileRtnList) {
		confirm.owner.fragment.activity.hideDialog();

		if (errcode == 0) {
			int suc = 0, fail = 0;
			if (fileRtnList != null && fileRtnList.length > 0) {
				for (int i = 0; i < fileRtnList.length; i++) {
					// Null entries and nonzero per-file results both count as failures.
					if (fileRtnList[i] != null && fileRtnList[i].result == 0) {
						suc++;
					} else {
						fail++;
					}
				}
			}

			// Success is judged against the number of paths requested. For example, 3 paths with
			// results [0, 0, 5] give suc 2, so the batch-fail toast shows 1. A null result list
			// with paths requested shows 0 failures.
			if(suc >= confirm.paths.length) {
				ToastUtil.getInstance().show(confirm.owner.fragment.getString(R.string.cloud_delete_video_success));
			} else {
				ToastUtil.getInstance().show(
						String.format(confirm.owner.fragment.getString(R.string.cloud_delete_video_fail_batch), fail));
			}
		} else {
			ToastUtil.getInstance().show(confirm.owner.fragment.getString(R.string.cloud_delete_video_fail));
		}
		
		confirm.owner.fragment.refreshFiles();
		return true;
	}
}
