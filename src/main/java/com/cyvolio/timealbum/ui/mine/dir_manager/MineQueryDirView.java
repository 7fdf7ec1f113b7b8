/*
 * Display operations the presenter drives on the directory screen: toasts, error and resource
 * messages, loading control with its cancel behaviour, and rendering of listing, delete, attribute
 * and count results.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

public interface MineQueryDirView {

	void showToast(String message);

	void showDirChildren(
			XLDirChildren xlDirChildren, String fileName, String path);

	/**
	 * The presenter passes true for attribute and cache loads and false for delete and count.
	 */
	void showLoading(int messageResId,boolean autoHidden);

	void showError(String message);

	void hideLoading();

	void showDeleteResult(XLFileRtnResult[] fileRtnResult);

	void showAttrResult(XLFileRtnResult[] fileRtnResult);

	void showCount(XLFileCntRtnResult[] fileCntRtnResult);

	void setCancelListener(DialogInterface.OnCancelListener onCancelListener);
	
	void setLoadingCancelable(boolean cancelable);

	void showMessage(int messageResId);

	void showEmpty();

}
