/*
 * Device callback for a file-count request. Result 0 passes the per-path counts to the presenter,
 * and any other code makes the presenter show its empty state. The error text and request id are
 * not used.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;

class GetFileCountListener extends DeviceCallback{
   final FileOperatorImpl operator;
   
	GetFileCountListener(FileOperatorImpl impl)
    {
        super();
        operator = impl;
	}

	@Override
	public boolean onGetFileCnt(int result, String error,
			int requestId, XLFileCntRtnResult []fileCntRtnResult) {
		XLLog.d("MineQueryDirImpl", "onSetSeriesFileAttrEx result = " + result);
	   if(result == 0){
			operator.presenter.onCountDone(fileCntRtnResult);
	   }else{
			operator.presenter.showCountFailed();
		   }
		return true;	   

	}
}
