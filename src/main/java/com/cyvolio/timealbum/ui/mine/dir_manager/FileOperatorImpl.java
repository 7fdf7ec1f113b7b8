/*
 * Runs file operations against the device manager's current device and reports outcomes to the
 * owning presenter. Loading, deleting, setting attributes and counting each re-read the device,
 * stop with a toast when it is missing or has the special flag, then copy the path list into an
 * array. Each issues a device call whose callback object holds this operator and reaches the
 * presenter through it. Caching instead builds sync entries and queues them with the application's
 * file sync manager.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLOtherFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import java.util.ArrayList;
import java.util.List;

public class FileOperatorImpl implements FileOperator {
	/**
	 * Id of the latest directory query. QueryDirListener delivers only a reply whose id matches
	 * it, so starting a new load causes replies to earlier queries to be ignored.
	 */
	long requestId = 0;
	MineQueryDirPresenter presenter;
	/**
	 * Last device fetched by the load, delete, attribute and count operations; cacheFiles uses its
	 * own local variable instead.
	 */
	private XLDevice device;

	public FileOperatorImpl(MineQueryDirPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void loadDirectory(String path, String fileName) {
		device = XZBDeviceManager.getInstance().getCurrentDevice();
		if (device == null || device.hasSpecialFlag()) {
			presenter.showToast("当前手机未连接设备");
			return;
		}
		requestId = device.queryDir(path, 0, 0, new QueryDirListener(this, fileName, path));
	}

	@Override
	public void deleteFiles(List<String> list) {
		this.device = XZBDeviceManager.getInstance().getCurrentDevice();
		if (this.device == null || this.device.hasSpecialFlag()) {
			presenter.showToast("当前手机未连接设备");
			StatHelper.deleteFileEvent("失败:当前手机未连接设备").onEvent();
            return;
        } 
		// An empty list skips the device and reports an empty result array at once, so the
		// presenter still hides loading and shows a result.
		if (list.size() == 0) {
			XLFileRtnResult []emptyArray = {};
			this.presenter.onDeleteDone(emptyArray);
        }else {
        	String[] strArray = new String[list.size()];
    		for (int i = 0; i < list.size(); i++) {
    			strArray[i] = list.get(i);
    		}
        	this.device.deleteFiles(strArray, new DeleteFileListener(this));
        }
	}

	@Override
	public void cacheFiles(Context context, List<XLDirChildren.DirTreeNode> list) {
		// The device is checked only after all entries are built, so a missing or non-whitelisted
		// device aborts the whole batch.
		XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
		List<XLFile> xlFileList = new ArrayList<>();
		for (XLDirChildren.DirTreeNode node : list) {
			int type = FileTypeHelper.getFileType(node.getName());
			XLFile xlFile;
			// Type 2 becomes a video entry and type 5 an image entry. Other types become generic
			// entries whose local path equals the remote path. Folders (attribute 1) are skipped,
			// each one showing a failure message.
			if (type == 2) {
				xlFile = new XLVideo(device, 0);
			}
			else if (type == 5) {
				xlFile = new XLImageWithoutId(device, 0);
			}
			else {
				if (node.getAttribute() == 1) {
    				presenter.showFailure("暂不支持文件夹缓存");
    				continue;
                }
				// 其他类型文件
				xlFile = new XLOtherFile(device, 0);
				((XLOtherFile) xlFile).setFilePath(node.getPath());
				((XLOtherFile) xlFile).setFileName(node.getName());
				((XLOtherFile) xlFile).setLocalPath(node.getPath());
			}
			xlFile.setFilePath(node.getPath());
			xlFile.setFileSize(node.getSize());
			xlFileList.add(xlFile);
		}
		if (device == null || !device.isWhiteListedFeature()) {
			presenter.showFailure(context.getString(R.string.connect_device_abnormal));
			return;
		}
		// With an empty list, or when every node was a folder, nothing is queued.
		if (xlFileList.size() <= 0) {
			return;
		}
		TimeAlbumApplication.fileSyncManager.addFiles(xlFileList);
		this.presenter.hideLoading();
		StatHelperConst.buffer_statistic_3.onEvent();
	
	}

	@Override
	public void setFileAttr(List<String> list, int fileType) {
		this.device = XZBDeviceManager.getInstance().getCurrentDevice();
		if (this.device == null || this.device.hasSpecialFlag()) {
			presenter.showToast("当前手机未连接设备");
        	return;
        } 
		// As with deletion, an empty list reports an empty result array at once without contacting
		// the device.
		if (list.size() == 0) {
			XLFileRtnResult []emptyArray = {};
			this.presenter.onAttrSetDone(emptyArray);
        }else {
        	String[] strArray = new String[list.size()];
    		for (int i = 0; i < list.size(); i++) {
    			strArray[i] = list.get(i);
    		}
        	
        	this.device.setFilesAttr(strArray, fileType, new SetFileAttrListener(this));
        }
	}
	
	@Override
	public void countFiles(List<String> list) {
		this.device = XZBDeviceManager.getInstance().getCurrentDevice();
		if (this.device == null || this.device.hasSpecialFlag()) {
			presenter.showToast("当前手机未连接设备");
            return;
        } 
		// Unlike delete and attribute setting, an empty selection only shows a toast and produces
		// no count result.
		if (list.size() == 0) {
			presenter.showToast("未选择任何文件夹或文件");
        }else {
        	String[] strArray = new String[list.size()];
        	for (int i = 0; i < list.size(); i++) {
        		strArray[i] = list.get(i);
        	}
        	this.device.getFileCount(strArray, new GetFileCountListener(this));	
        }	
	}

}
