/*
 * Receives tag request results; every method is empty, so a caller overrides only those it needs.
 * Tasks pass 0 for success and -1 for failure.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.net;

import com.cyvolio.timealbum.plugins.cloudplugin.net.response.RecentObtainFileListResponse;

public class FileTaskCallback {
	public void onFileListResult(int code, String errorMsg, RecentObtainFileListResponse obj) {
	}

	public void onAddFileResult(int code, String errorMsg) {
	}

	public void onTagResult(int code, String errorMsg) {
	}

	public void onRemoveFileResult(int code, String errorMsg) {
	}
}
