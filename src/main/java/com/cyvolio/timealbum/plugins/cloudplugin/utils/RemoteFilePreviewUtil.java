/*
 * Opens a file stored on a remote device, choosing the handling by file kind. Each open method
 * reports a statistics event and records the file with RecentAddFileTask. Except for images, it
 * then looks for a local copy whose length equals the remote size, in upload sources, the document
 * folder or the download folder mirrored by RemoteFilePathUtil.ensureLocalDownloadDir, depending
 * on the kind. A matching copy is opened locally. Otherwise videos open from the download URL,
 * documents under the size limit go to an in-app preview, and the rest go to a cannot-open screen.
 * Images are handed to the viewer as a collection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudConfig;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentAddFileTask;
import com.cyvolio.timealbum.plugins.cloudplugin.page.CannotOpenFileActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.page.DocFilePreviewActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RemoteFilePreviewUtil {

	static final String TAG = RemoteFilePreviewUtil.class.getSimpleName();

	/**
	 * Keeps only the last name component and maps "." and ".." to "", so the joined path cannot
	 * climb out of the download folder; a null name gives null.
	 */
	private static String localFileName(XLFile file) {
		String name = file.getFileName();
		if (name == null) {
			return null;
		}
		name = new File(name).getName();
		return "..".equals(name) || ".".equals(name) ? "" : name;
	}
	
	/**
	 * Checks the mirrored download folder first and accepts the file only if its length equals the
	 * remote size. It then asks FileUtil for a path built from name and size and accepts that one
	 * on existence alone. It returns null when neither holds or file is null, and it creates the
	 * download folder as a side effect.
	 */
	public static String findLocalFile(XLFile file) {
		String filePath = null;
		if (file != null) {
			String downloadDir = RemoteFilePathUtil.ensureLocalDownloadDir(file .getFilePath());
			filePath = downloadDir + "/" + localFileName(file);
			File localFile = new File(filePath);
			if (localFile.exists() && localFile.length() == file.getFileSize()) {
				return filePath;
			}
			
			String volumePath = FileUtil.getLocalFilePath(localFileName(file), file.getFileSize());
			if ( new File(volumePath).exists() ) {
				filePath = volumePath;
				return filePath;
			}
		}
		return null;
	}
	
	/**
	 * 打开图片
	 * 
	 * @param activity
	 * @param file
	 */
	public static void openImage(TABaseActivity activity, XLFile file) {
		if (activity == null || file == null) {
			return;
		}

		// A one-element list makes the viewer open on this file alone.
		List<XLFile> imageFileList = new ArrayList<XLFile>();
		imageFileList.add(file);
		openImageList(activity, file, imageFileList);
	}

	/**
	 * 打开图片列表文件
	 * 
	 * @param activity
	 * @param selectedImageFile
	 * @param imageFileList
	 */
	public static void openImageList(TABaseActivity activity, XLFile selectedImageFile, List<XLFile> imageFileList) {
		if (activity == null || selectedImageFile == null || imageFileList == null) {
			return;
		}
		StatHelper.reportEvent(activity.getString(R.string.stat_projector_openimagefile), (Map) null);

		RecentAddFileTask.addFile(null, null, selectedImageFile.getFilePath(), selectedImageFile.getFileSize(),
				3, new PreviewLogListenerA());

		XLImageWithoutId selectedImage = null;
		List<XLFile> imageList = new LinkedList<XLFile>();
		// Only image-type entries are kept, and mLocalId stores the index in the original list,
		// not in the filtered one, so [doc, img1, img2] gives ids 1 and 2.
		for (int i = 0; i < imageFileList.size(); i++) {
			XLFile xlFile = imageFileList.get(i);
			// 5:图片
			if (FileTypeHelper.getFileType(xlFile.getFileName()) == 5) {
				XLImageWithoutId templateImageInfo = new XLImageWithoutId(XZBDeviceManager.getInstance()
						.getCurrentDevice(), -1L);
				templateImageInfo.setFilePath(xlFile.getFilePath());
				templateImageInfo.setFileSize(xlFile.getFileSize());
				imageList.add(templateImageInfo);
				templateImageInfo.mLocalId = i;
				// The selection is matched by file path; if selectedImageFile is not an image,
				// selectedImage stays null and is passed on as null.
				if (selectedImageFile.getFilePath().equals(xlFile.getFilePath())) {
					selectedImage = templateImageInfo;
				}
			}
		}

		ImageListCollection mDocumentListCollection = new ImageListCollection(imageList);

		mDocumentListCollection.setSelectedImage(selectedImage);

		OperateResourceUtil.openImageCollection(activity, mDocumentListCollection);
	}

	/**
	 * 打开视频
	 * 
	 * @param activity
	 * @param file
	 */
	public static void openVideo(TABaseActivity activity, XLFile file) {
		if (activity == null || file == null) {
			return;
		}

		StatHelper.reportEvent(activity.getString(R.string.stat_projector_openvediofile), (Map) null);
		RecentAddFileTask.addFile(null, null, file.getFilePath(), file.getFileSize(),
				3, new PreviewLogListenerB());

		String localPath = null;
		// An upload task whose remote dir equals this file's path supplies the local file it was
		// uploaded from; the first such task wins.
		List<UploadTaskInfo> uploadTaskList = UploadManager.getInstance().getTaskList();
		if (uploadTaskList != null) {
			for (UploadTaskInfo info : uploadTaskList) {
				if (file.getFilePath().equals(info.getRemoteDir())) {
					localPath = info.getLocalFilePath();
					break;
				}
			}
		}

		// A local copy counts only when it exists and its length equals the remote size, so a
		// partial or changed file is passed over.
		File localFile = null;
		if (!TextUtils.isEmpty(localPath)){
			localFile = new File(localPath);
		}
		// 判断本地是否存在已上传文件
		if (localFile!= null && localFile.exists() && localFile.length() == file.getFileSize()) {
			// 本地已存在文件，打开本地文件
			OperateResourceUtil.openLocalFile(activity, "file://" + localPath, OperateResourceUtil.OpenResourceSource.file_manager);
		} else {

			// 判断本地是否存在已下载文件
			String downloadDir = RemoteFilePathUtil.ensureLocalDownloadDir(file.getFilePath());
			// Falls back to the mirrored download folder, and then to opening the remote download
			// URL.
			String downloadPath = downloadDir + "/" + localFileName(file);
			File downloadFile = new File(downloadPath);
			if (downloadFile.exists() && downloadFile.length() == file.getFileSize()) {
				// 本地已存在文件，打开下载文件
				OperateResourceUtil.openLocalFile(activity, "file://" + downloadPath, OperateResourceUtil.OpenResourceSource.file_manager);
			} else {
				OperateResourceUtil.openRemoteFile(activity, file.getDownLoadUrl(), OperateResourceUtil.OpenResourceSource.file_manager);
			}
		}
	}

	public static void openDocument(TABaseActivity activity, XLFile file) {

		if (activity == null || file == null) {
			return;
		}

		StatHelper.reportEvent(activity.getString(R.string.stat_projector_opendocfile), (Map) null);
		RecentAddFileTask.addFile(null, null, file.getFilePath(), file.getFileSize(),
				3, new PreviewLogListenerC());

		// Documents are looked for in CloudConfig.DOC_DIR first and then in the mirrored download
		// folder; the DOC_DIR path is also passed to the preview screen as local_path.
		String localSpacePath = CloudConfig.DOC_DIR + "/" + localFileName(file);
		File localSpaceFile = new File(localSpacePath);
		if (localSpaceFile.exists() && localSpaceFile.length() == file.getFileSize()) {

			Intent intent = FileTypeHelper.getOpenFileIntent(localSpaceFile);
			activity.startActivity(intent);

		} else {

			String downloadDir = RemoteFilePathUtil.ensureLocalDownloadDir(file.getFilePath());

			String downloadPath = downloadDir + "/" + localFileName(file);
			File downloadFile = new File(downloadPath);
			if (downloadFile.exists() && downloadFile.length() == file.getFileSize()) {

				Intent intent = FileTypeHelper.getOpenFileIntent(downloadFile);
				activity.startActivity(intent);

			} else {

				// The limit is 100 * 1024 * 1024 = 104,857,600 bytes, so a file of exactly that
				// size goes to the cannot-open screen.
				if (file.getFileSize() < 100 * 1024 * 1024) {
					// 文件大小小于100M，原地预览
					Intent intent = new Intent(activity, DocFilePreviewActivity.class);
					intent.putExtra("file_name", file.getFileName());
					intent.putExtra("file_path", file.getFilePath());
					intent.putExtra("download_url", file.getDownLoadUrl());
					intent.putExtra("local_path", localSpacePath);
					intent.putExtra("file_size", file.getFileSize());
					// getCurrentDevice() is dereferenced here, so the preview branch needs a
					// current device.
					intent.putExtra("file_source", XZBDeviceManager.getInstance().getCurrentDevice().getDeviceModel());
					activity.startActivity(intent);
				} else {
					// 文件大小不小于100M，无法打开
					Intent intent = new Intent(activity, CannotOpenFileActivity.class);
					intent.putExtra("file_name", file.getFileName());
					intent.putExtra("file_path", file.getFilePath());
					intent.putExtra("file_size", file.getFileSize());
					activity.startActivity(intent);
				}

			}

		}
	}

	public static void openOtherFile(TABaseActivity activity, XLFile file) {
		if (activity == null || file == null) {
			return;
		}
		
		StatHelper.reportEvent(activity.getString(R.string.stat_projector_openotherfile), (Map) null);
		RecentAddFileTask.addFile(null, null, file.getFilePath(), file.getFileSize(),
				3, new PreviewLogListenerD());

		// Other files get only the download-folder check; with no matching copy, the cannot-open
		// screen is shown.
		String downloadDir = RemoteFilePathUtil.ensureLocalDownloadDir(file.getFilePath());
		String downloadPath = downloadDir + "/" + localFileName(file);
		File downloadFile = new File(downloadPath);

		if (downloadFile.exists() && downloadFile.length() == file.getFileSize()) {

			// 调用系统打开文件
			Intent intent = FileTypeHelper.getOpenFileIntent(downloadFile);
			activity.startActivity(intent);

		} else {

			Intent intent = new Intent(activity, CannotOpenFileActivity.class);
			intent.putExtra("file_name", file.getFileName());
			intent.putExtra("file_path", file.getFilePath());
			intent.putExtra("file_size", file.getFileSize());
			activity.startActivity(intent);

		}

	}

}
