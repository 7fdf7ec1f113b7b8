/*
 * Device callback for a batch delete that turns the result code into presenter feedback and
 * records a statistics event for each outcome.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

class DeleteFileListener extends DeviceCallback {
	final FileOperatorImpl operator;

	DeleteFileListener(FileOperatorImpl impl) {
		super();
		operator = impl;
	}

	@Override
	public boolean onDeleteSeriesFile(int result, XLFileRtnResult []fileRtnResult) {
		XLLog.d("MineQueryDirImpl", "delSelectFile result = " + result);
		// Codes 0 and 1 both count as success and pass the per-file results on. Code 2 shows a
		// failure toast. Any other code, for example 7, only records a failure event tagged with
		// that code.
		switch (result) {
		case 0: 
		case 1:{
			operator.presenter.onDeleteDone(fileRtnResult);
			StatHelper.deleteFileEvent("成功").onEvent();
			break;
		}
		case 2: {
			operator.presenter.showToast("删除失败");
			StatHelper.deleteFileEvent("失败:2").onEvent();
			break;
		}
		default:
			StatHelper.deleteFileEvent("失败:" + result).onEvent();
			break;
		}
		return true;

	}

}
