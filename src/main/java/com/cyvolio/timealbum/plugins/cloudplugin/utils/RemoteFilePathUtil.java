/*
 * Builds and converts paths on a remote storage device for display and local use. A lazily created
 * singleton holds a map from a few known directory names to Chinese display labels, which the
 * instance methods use to turn remote paths into readable ones. The static methods build a user's
 * shared directory path from a device root, pick a default download folder by file type, validate
 * file names and look up devices by box id. They also pull the file path out of a download URL and
 * mirror a remote path's folders into a local download directory. Device roots come from
 * getHardwareVersion() and replacement prefixes from getDeviceKey().
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudConfig;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteFilePathUtil {
	private static final String TAG = RemoteFilePathUtil.class.getSimpleName();
	
	public static final String PRIVATE_DIR = ".private";
	public static final String SHARED_DIR = "shared_x9";
	public static final String DOC_DIR = "doc";
	public static final String MOVIE_DIR = "movie";
	public static final String PHOTO_DIR = "photo";
	public static final String DOWNLOAD_DIR = "TDDOWNLOAD";
	public static final String SD_BACKUP_DIR = "SDBackup";
	public static final String USB_ROOT_DIR = "/data/UsbDisk1/Volume1";
	/**
	 * Keys are bare directory names, matched only against single path segments, never against
	 * whole paths.
	 */
	private Map<String, String> folderLabels;
	private static RemoteFilePathUtil instance;
	public static RemoteFilePathUtil getInstance() {
		if (instance == null) {
			instance = new RemoteFilePathUtil();
		}
		return instance;
	}
	private RemoteFilePathUtil() {
		folderLabels = new HashMap<String, String>();
		folderLabels.put(PRIVATE_DIR, "私密文件");
		folderLabels.put(SHARED_DIR, "共享文件");
		folderLabels.put(DOC_DIR, "文档");
		folderLabels.put(MOVIE_DIR, "电影");
		folderLabels.put(PHOTO_DIR, "相册");
	}
	
	public String getDisplayName(String path) {
		String displayName = "";
		if (TextUtils.isEmpty(path)) {
			return displayName;
		}
		// Trailing slashes are stripped before the last segment is taken, so "a/b/photo/" and
		// "a/b/photo" both give the photo label; a path of only slashes ends as "".
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (path.contains("/")) {
			path = path.substring(path.lastIndexOf("/") + 1);
		}
		if (folderLabels.keySet().contains(path)) {
			displayName = folderLabels.get(path);
		} else {
			displayName = path;
		}
		return displayName;
	}

	private static String buildSharedPath(String rootPath, XZBUserInfo userInfo, String dirStr) {
		if (TextUtils.isEmpty(rootPath)) {
			rootPath = USB_ROOT_DIR;
		}
		if (userInfo == null) {
			userInfo = LoginHelper.getInstance().getUserInfo();
		}
		String displayName = userInfo.getNickName();
		// Layout is root/shared_x9/<nick>(<userId>)/dirStr, with the user id standing in when
		// there is no nickname; e.g. nick N, id 42, dir photo under the default root gives
		// /data/UsbDisk1/Volume1/shared_x9/N(42)/photo.
		String filesPath = rootPath + "/" + SHARED_DIR + "/"
				+ (TextUtils.isEmpty(displayName) ? userInfo.getUserId() + "(" + userInfo.getUserId() + ")" : (displayName + "(" + userInfo.getUserId() + ")"))
				+ "/" + dirStr;
		return filesPath;
	}

	public static String buildDevicePath(String devId, String dirStr) {
		String rootPath = null;
		List<RemoteDevice> deviceList = getDevicesById(devId);
		if (deviceList != null && deviceList.size() > 0) {
			// The first device in getDevicesById's name order supplies the root. With no match, or
			// with an empty devId, rootPath stays null and buildSharedPath falls back to
			// USB_ROOT_DIR.
			rootPath = deviceList.get(0).getHardwareVersion();
		}
		XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
		return buildSharedPath(rootPath, userInfo, dirStr);
	}

	/**
	 * 获取默认下载路径
	 * 
	 * @param xldevice 需要下载到的设备
	 * @param fileName 设备图片、视频、文档文件名
	 */
	public static String getDownloadPath(XLDevice xldevice, String fileName) {
		String path = USB_ROOT_DIR + "/" + DOWNLOAD_DIR;
		// Only a device passing all four checks gets a type-specific folder; any other device, or
		// a file type outside the three cases, keeps USB_ROOT_DIR/TDDOWNLOAD.
		if (xldevice != null && xldevice.isWhiteListedFeature() 
				&& xldevice.getTotalSpace() > 0 && xldevice.hasOperationFlag()) {
			String devId = xldevice.getSerialNumber();
			// 2:视频, 4:文档, 5:图片
			switch (FileTypeHelper.getFileType(fileName)) {
			case 5:
				path = RemoteFilePathUtil.buildDevicePath(devId, PHOTO_DIR);
				break;
			case 2:
				path = RemoteFilePathUtil.buildDevicePath(devId, MOVIE_DIR);
				break;
			case 4:
				path = RemoteFilePathUtil.buildDevicePath(devId, DOC_DIR);
				break;
			}
		}
		return path;
	}

	/**
	 * 判断文件名是否合法
	 * 
	 * @param tempName 需要判断的文件名
	 * @return 文件名为空、包含控制字符或任何\/:*?"<>|符号时返回false,
	 * 否则true
	 */
	public static boolean isValidFileName(String tempName) {
		if (TextUtils.isEmpty(tempName)) {
			return false;
		}
		char[] name = tempName.toCharArray();
		char[] illegalChars = {
				'\\', '/', ':', '*', '?', '\"', '<', '>', '|'
		};
		for (int i = 0; i < name.length; i++) {
			if (name[i] < 32)
				return false;
			for (char c : illegalChars) {
				if (c == name[i])
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Keeps or swaps the first four '/'-separated parts of path and appends the rest, mapping
	 * known folder names to labels when toDisplay is true; a null or empty path gives "".
	 */
	private String convertPath(String path, String replacement, boolean toDisplay) {
		XLLog.d(TAG, path);
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		// Splitting an absolute path yields an empty first part, so the four leading parts are
		// that empty part plus three directories: /data/UsbDisk1/Volume1/photo/a.jpg gives ["",
		// data, UsbDisk1, Volume1, photo, a.jpg]. Fewer than four parts come back with only the
		// trailing slashes removed.
		String[] parts = path.split("/");
		
		if (parts.length >= 4) {
			StringBuilder builder = new StringBuilder();
			if (TextUtils.isEmpty(replacement)) {
				builder.append(parts[0]);
				for (int i = 1; i < 4; i++) {
					builder.append("/");
					builder.append(parts[i]);
				}
			} else { // 用replacement替换前4级目录
				// A replacement longer than six characters that matches the disk-label prefix,
				// hyphen and letter is cut to the character at index 5 plus a colon; e.g. the
				// prefix followed by "-Ex" becomes "E:".
				if (replacement.length() > 6 && replacement.matches("移动磁盘\\-[a-zA-Z].*")) {
					replacement = replacement.substring(5, 6) + ":";
				}
				builder.append(replacement);
			}
			// Example with replacement K and toDisplay true: /data/UsbDisk1/Volume1/photo/a.jpg
			// becomes K/<photo label>/a.jpg.
			for (int i = 4; i < parts.length; i++) {
				if (toDisplay && folderLabels.keySet().contains(parts[i])) {
					parts[i] = folderLabels.get(parts[i]);
				}
				builder.append("/");
				builder.append(parts[i]);
			}
			XLLog.d(TAG, builder.toString());
			return builder.toString();
		} else {
			return path;
		}
	}
	
	public String toLocalPath(String remotePath, String dvid) {
		String localPath = "";
		if (!TextUtils.isEmpty(remotePath)) {
			List<RemoteDevice> dlist = getDevicesById(dvid);
			String replacement = null;
			
			// Takes the device key of the first device, in name order, whose root is a prefix of
			// remotePath. With no such device, replacement stays null and convertPath keeps the
			// original four leading parts.
			for (RemoteDevice rd : dlist != null ? dlist : Collections.<RemoteDevice>emptyList()) {
				if (!remotePath.startsWith(rd.getHardwareVersion())) {
					continue;
				} else {
					replacement = rd.getDeviceKey();
					break;
				}
			}
			localPath = convertPath(remotePath, replacement, true);
		}

		return localPath;
	}
	
	/**
	 * Returns null for an empty devId. Otherwise it returns a possibly empty list, sorted by
	 * DeviceNameComparator, of devices whose getBoxId() equals devId.
	 */
	public static List<RemoteDevice> getDevicesById(String devId) {
	    List<RemoteDevice> dlist = null;
	    if (!TextUtils.isEmpty(devId)) {
            dlist = new ArrayList<RemoteDevice>();
            for (XLDevice d : XZBDeviceManager.getInstance().getDeviceList()) {
                if (d instanceof RemoteDevice) {
                    RemoteDevice rd = (RemoteDevice) d;
                    if (devId.equals(rd.getBoxId())) {
                        dlist.add(rd);
                    }
                }
            }
            Collections.sort(dlist, new DeviceNameComparator());
        }
        return dlist;
    }


	public static String getTaskFilePath(TaskInfo task) {
		return extractFilePath(task.getTaskUrl());
	}

	public static String extractFilePath(String realDownloadUrl) {
		String filePath = "";
		try {
			String regex = ":\\d+(/.*)\\?";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(realDownloadUrl);
            if (m.find()){
                filePath = Uri.decode(m.group(1));
            }
		} catch (Exception e) {
            e.printStackTrace();
		}
		return filePath;
	}

	public String getUploadDisplayPath(UploadTaskInfo task) {
		String devName = "";
		try {
			List<RemoteDevice> dlist = getDevicesById(task.getDeviceId());
			String dPath = task.getRemoteDir();
			// Swaps the first matching device root for "/" plus its device key, turning the raw
			// root into a readable prefix before the folders are labeled.
			for (RemoteDevice rd : dlist != null ? dlist : Collections.<RemoteDevice>emptyList()) {
				if (dPath.startsWith(rd.getHardwareVersion())) {
					dPath = dPath.replaceFirst(rd.getHardwareVersion(), "/" + rd.getDeviceKey());
					break;
				}
			}
			
			StringBuilder sb = new StringBuilder();
			// The leading empty part of an absolute path is kept, so the rejoined string still
			// starts with "/", and each known folder name is replaced by its label.
			String[] parts = dPath.split("/");
			for (int i = 0; i < parts.length; i++) {
				if (folderLabels.keySet().contains(parts[i])) {
					parts[i] = folderLabels.get(parts[i]);
				}
				sb.append(parts[i]);
				
				if (i < parts.length - 1) {
					sb.append("/");
				}
			}
			devName = sb.toString();
			// Prefixes the device model, or a fixed unknown-device label when the id is not found.
			// If anything throws before the join, "" is returned.
			XLDevice notNullDev = XZBDeviceManager.getInstance().findDeviceById(task.getDeviceId());
			if (notNullDev != null) {
				devName = notNullDev.getDeviceModel() + devName;
			} else {
				devName = "未知下载宝" + devName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return devName;
	}

	/** 根据下载路径保证本地下载目录存在 */
	public static String ensureLocalDownloadDir(String remotePath) {
		String filePath;
		// remotePath must not be null. Parts from index 4 up to the one before the last are
		// joined, skipping "." and ".."; e.g. /data/UsbDisk1/Volume1/photo/trip/a.jpg gives
		// FILES_DIR/photo/trip. With fewer than five parts the result is FILES_DIR itself.
		String[] nodes = remotePath.split("/");
		String subDir = "";
		if (nodes != null && nodes.length >= 5) {
			for (int i = 4; i < nodes.length - 1; i++) {
				if (nodes[i].equals("..") || nodes[i].equals(".")) {
					continue;
				}
				subDir = subDir + "/" + nodes[i];
			}
		}
		filePath = CloudConfig.FILES_DIR + subDir;
		// Creates missing folders as a side effect, so even a lookup leaves the directory tree
		// behind; a mkdirs failure is ignored and the path is still returned.
		if (!new File(filePath).exists()) {
			new File(filePath).mkdirs();
		}
		XLLog.d(TAG, "FileDownloadManager-文件保存到本地文件夹路径：" + filePath);
		return filePath;
	}
}
