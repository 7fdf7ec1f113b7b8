/*
 * Sits between the directory screen's view and the file operator it creates. Each user action
 * first sets up loading on the view and then delegates to the operator. The operator's device
 * callbacks come back through the completion and show methods here, which update the view.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

import java.util.List;

/**
 * 文件管理 query 列表
 * 接管 query 设置文件属性
 */
public class MineQueryDirPresenter {
	/**
	 * Package-visible so that helpers such as AttrSetCancelListener can reach the view directly.
	 */
	MineQueryDirView view;
	private FileOperator fileOperator;
	
	public MineQueryDirPresenter(MineQueryDirView view) {
		this.view = view;
		this.fileOperator = new FileOperatorImpl(this);
	}

	public void showToast(String message) {
		this.view.showToast(message);
	}

	public void showDirChildren(XLDirChildren xlDirChildren,
			String fileName, String path) {
		this.view.showDirChildren(xlDirChildren, fileName, path);
	}

	public void loadDirectory(String path, String fileName) {
		// Makes loading non-cancelable but shows no loading message of its own.
		view.setLoadingCancelable(false);
		this.fileOperator.loadDirectory(path, fileName);
	}

	public void deleteFiles(List<String> dirList) {
		this.view.showLoading(R.string.str_filemanager_delfile_tips,false);
		this.fileOperator.deleteFiles(dirList);
	}

	public void loadFiles(Context context, List<XLDirChildren.DirTreeNode> list) {
		this.view.showLoading(R.string.str_filemanager_loadingfiles_tips,true);
		this.fileOperator.cacheFiles(context, list);
	
	}

	public void showFailure(String message) {
		view.hideLoading();
		view.showError(message);
	}

	public void onDeleteDone(XLFileRtnResult[] fileRtnResult) {
		view.hideLoading();
		view.showDeleteResult(fileRtnResult);
	}

	public void setFileAttr(List<String> dirList, int attr) {
		this.view.showLoading(R.string.str_filemanager_setfileattr_tips,true);
		// Installed after loading is shown, so cancelling this dialog runs the attribute cancel
		// handling, which hides loading and detaches the listener.
		this.view.setCancelListener(new AttrSetCancelListener(this));
		this.fileOperator.setFileAttr(dirList, attr);		
	}
	
	public void onAttrSetDone(XLFileRtnResult[] fileRtnResult) {
		view.hideLoading();
		view.showAttrResult(fileRtnResult);
	}
	
	public void countFiles(List<String> dirList) {
		this.view.showLoading(R.string.str_filemanager_getfilecount_tips, false);
		this.fileOperator.countFiles(dirList);	
	}
	
	public void onCountDone(XLFileCntRtnResult[] fileCntRtnResult) {
		view.showCount(fileCntRtnResult);
	}
	
	/**
	 * A failed count shows the view's empty state rather than an error message.
	 */
	public void showCountFailed() {
		view.showEmpty();
	}
	
	public void hideLoading() {
		this.view.hideLoading();
	}
}
