/*
 * Task callback that only logs each add-file result at debug level, as code and message joined by
 * "---".
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;

/**
 * 预览功能日志
 * 
 */
final class PreviewLogListenerC extends FileTaskCallback {
	
	@Override
	public void onAddFileResult(int code, String message) {
		XLLog.d(RemoteFilePreviewUtil.TAG,code+"---"+message);
	}
}
