/*
 * Device callback for a batch attribute change that turns the result code into presenter feedback.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

class SetFileAttrListener extends DeviceCallback {
	final FileOperatorImpl operator;

	SetFileAttrListener(FileOperatorImpl impl) {
		super();
		operator = impl;
	}

	@Override
	public boolean onSetSeriesFileAttrEx(int result,
			XLFileRtnResult[] rtnResult,String params) {
		XLLog.d("MineQueryDirImpl", "onSetSeriesFileAttrEx result = "
				+ result);
		// Codes 0 and 1 pass the per-file results to onAttrSetDone. Code 2 shows a
		// firmware-upgrade hint only when params equal Not Support This Protocol, and a generic
		// failure toast otherwise, including for null or empty params. Code 1001 shows an
		// unsupported-feature warning, and other codes do nothing.
		switch (result) {
		default: break;
		case 0: 
		case 1:{
			operator.presenter.onAttrSetDone(rtnResult);
			break;
		}
		case 2: 
		{
			if (params == null || params.equals("")) {
				operator.presenter.showToast("设置失败");
			}
			else if(params.equals("Not Support This Protocol")){
				operator.presenter.showToast("该操作需配合最新版本的固件，请升级后重试！");
			}
			else {
				operator.presenter.showToast("设置失败");
			}
			break;
		}
		case 1001:{
			operator.presenter.showToast(TimeAlbumApplication.getInstance().getResources().getString(R.string.zqb_not_support_warning));
			break;
		}
		}
		return true;

	}

}
