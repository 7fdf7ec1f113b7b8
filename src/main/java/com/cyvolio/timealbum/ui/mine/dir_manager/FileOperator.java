/*
 * Operations the presenter delegates for files on the connected device: load a directory, delete,
 * set attributes, count, and cache files locally. Every method returns void, so results come back
 * through callbacks.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

import java.util.List;

/**
 * 文件变更操作接口
 * 接管 query 设置文件属性
 */
public interface FileOperator {
	void loadDirectory(String path, String title);//取目录
	public void deleteFiles(List<String> list);//删除文件
	public void setFileAttr(List<String> list, int fileType);//设置文件属性
	public void countFiles(List<String> list);//查看文件个数
	void cacheFiles(Context context, List<XLDirChildren.DirTreeNode> list);//缓存单个或者多个文件下载到本地
}
