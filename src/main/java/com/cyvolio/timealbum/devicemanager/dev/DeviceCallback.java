/*
 * Carries each kind of device reply to its own hook, so one callback object can serve several
 * requests. Most hooks begin with the return code, the message and the request id that the request
 * method returned, followed by the payload. The empty subclasses DevRequestCallback and
 * DevRequestListener inherit all these defaults unchanged. Overriding works by exact signature, so
 * an override whose parameter list differs in even one type only adds an overload, and the default
 * here still runs; @Override makes the compiler catch that.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLBackupDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDate;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLSdCard;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTag;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTagDelRtn;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDateFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLTagWithThumb;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevListPeerResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.GetSysInfoResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;

import java.util.List;

/**
 * Result hooks of the box requests. Each request's listener calls one of these with
 * (return code, message, request id, result...); a caller overrides only the ones it waits for.
 * Every hook returns true (handled) unless overridden.
 */
public class DeviceCallback {

	/**
	 * Carries no payload beyond code, message and id.
	 */
	public boolean onObtainDevInfo(int retCode, String msg, int requestId) { return true; }

	public boolean onObtainDeviceStatus(int retCode, String msg, int requestId, long status) { return true; }

	public boolean onObtainConfig(int retCode, String msg, int requestId, XLDevConfig devConfig) { return true; }

	/**
	 * The paged file list. start, total, state and the echoed tagId come with the files, so a
	 * caller loading several tags can tell which one a page belongs to.
	 */
	public boolean onObtainFileList(int retCode, String msg, int requestId, XLFile[] files, int start, int total, int state, int tagId) { return true; }

	/**
	 * Gives a total with XLFile[]. The by-date variant below gives XLDateFile[] and no total.
	 */
	public boolean onObtainFileListByTimeSgm(int retCode, String msg, int requestId, int total, XLFile[] files) { return true; }

	public boolean onObtainFileListByDateSgm(int retCode, String msg, int requestId, XLDateFile[] files) { return true; }

	public boolean onObtainDateList(int retCode, String msg, int requestId, int tagId, XLDate[] dates) { return true; }

	/**
	 * The payload is a List rather than an array and comes with two counts, videoTotal and
	 * seriesTotal.
	 */
	public boolean onObtainRealVideos(int retCode, String msg, int requestId, int videoTotal, int seriesTotal, List<XLFile> videos) { return true; }

	public boolean onObtainMobileDevList(int retCode, String msg, int requestId, int total, XLMobileDevice[] devices) { return true; }

	public boolean onRegisterMobileDev(int retCode, String msg, int requestId, XLMobileDevice device) { return true; }

	public boolean onUpdateMobileDevName(int retCode, String msg, int requestId, int id) { return true; }

	public boolean onUpdateMobileDevSyncTime(int retCode, String msg, int requestId, int id) { return true; }

	public boolean onQueryDir(int retCode, String msg, int requestId, XLDirChildren children) { return true; }

	public boolean onQueryFileIdByPath(int retCode, String msg, int requestId, long id, String path) { return true; }

	public boolean onQueryTagList(int retCode, String msg, int requestId, XLTag[] tags, int start) { return true; }

	public boolean onQueryTagListWithFile(int retCode, String msg, int requestId, XLTagWithThumb[] tags, int start) { return true; }

	public boolean onCreateTag(int retCode, String msg, int requestId, int tagId) { return true; }

	public boolean onUpdateTag(int retCode, String msg, int requestId, int tagId) { return true; }

	public boolean onDeleteTag(int retCode, String msg, int requestId, XLTagDelRtn[] results) { return true; }

	/**
	 * Per-file results arrive as plain ints, with the tag id echoed after them.
	 */
	public boolean onSetFileTag(int retCode, String msg, int requestId, int[] results, int tagId) { return true; }

	/**
	 * onSetFileAttr gets XLRtnResult entries and onSetFileAttrEx gets XLFileRtnResult entries. The
	 * two delete hooks below split the same way.
	 */
	public boolean onSetFileAttr(int retCode, String msg, int requestId, XLRtnResult[] results) { return true; }

	public boolean onSetFileAttrEx(int retCode, String msg, int requestId, XLFileRtnResult[] results) { return true; }

	/**
	 * Has neither message nor request id, only code, results and a path, so a reply here cannot be
	 * matched to a returned request id.
	 */
	public boolean onSetSeriesFileAttrEx(int retCode, XLFileRtnResult[] results, String path) { return true; }

	public boolean onDeleteFile(int retCode, String msg, int requestId, XLRtnResult[] results) { return true; }

	public boolean onDeleteFileEx(int retCode, String msg, int requestId, XLFileRtnResult[] results) { return true; }

	/**
	 * Also lacks message and request id; it receives only the code and the results.
	 */
	public boolean onDeleteSeriesFile(int retCode, XLFileRtnResult[] results) { return true; }

	public boolean onGetFileCnt(int retCode, String msg, int requestId, XLFileCntRtnResult[] results) { return true; }

	/**
	 * The path and size come back alongside the flag, so a callback shared by several existence
	 * checks can tell which file each answer is about.
	 */
	public boolean onFileExists(int retCode, String msg, int requestId, String filePath, long fileSize, boolean exist) { return true; }

	public boolean onFolderCreated(int retCode, String msg, int requestId, String folderPath) { return true; }

	public boolean onRenameFile(int retCode, String msg, int requestId) { return true; }

	public boolean onSearchDeviceContent(int retCode, String msg, int requestId, XLFileSearchCategory[] categories) { return true; }

	public boolean onGetKeyValue(int retCode, String msg, int requestId, String key, String value) { return true; }

	public boolean onSetKeyValue(int retCode, String msg, int requestId) { return true; }

	/**
	 * Backup devices, backup files and download files arrive as Lists, unlike the arrays of the
	 * file and tag hooks.
	 */
	public boolean onGetBackupDevs(int retCode, String msg, int requestId, List<XLBackupDevice> devices) { return true; }

	/**
	 * Each Album can classify itself with isImage and isVideo, which fall back to the path's
	 * extension when mediatype is 0. For example, "a.MP4" counts as a video.
	 */
	public boolean onGetBackupFiles(int retCode, String msg, int requestId, int total, List<Album> albums) { return true; }

	public boolean onGetBackupStatus(int retCode, String msg, int requestId, String path, long size) { return true; }

	public boolean onGetDownloadFiles(int retCode, String msg, int requestId, int total, List<XLDownloadFile> files) { return true; }

	/**
	 * This hook, onGetSysInfo, onListPeer and onCheckDiskUpdate receive a whole parsed response
	 * object rather than unpacked fields.
	 */
	public boolean onGetUSBInfo(int retCode, String msg, int requestId, XLUSBInfoResponse usbInfo) { return true; }

	public boolean onGetSysInfo(int retCode, String msg, int requestId, GetSysInfoResponse sysInfo) { return true; }

	public boolean onListPeer(int retCode, String msg, int requestId, DevListPeerResponse peers) { return true; }

	public boolean onQuerySdCardStatus(int retCode, String msg, int requestId, XLSdCard sdCard) { return true; }

	/**
	 * From here to the end, every hook except onCheckDiskUpdate carries no payload, so the return
	 * code alone reports the outcome.
	 */
	public boolean onCleanSdCard(int retCode, String msg, int requestId) { return true; }

	public boolean onUnmountDisk(int retCode, String msg, int requestId) { return true; }

	public boolean onSetSambaPassword(int retCode, String msg, int requestId) { return true; }

	public boolean onRebootBox(int retCode, String msg, int requestId) { return true; }

	public boolean onDevReset(int retCode, String msg, int requestId) { return true; }

	public boolean onCheckDiskUpdate(int retCode, String msg, int requestId, DevUpdateInfoResponse updateInfo) { return true; }

	public boolean onUpdateDevLocal(int retCode, String msg, int requestId) { return true; }

	public boolean onUpdateDevRemote(int retCode, String msg, int requestId) { return true; }
}
