/*
 * Declares every call the app can make to a device, mostly in two matching styles. The request*
 * methods, plus setSeriesFileAttr and deleteSeriesFiles, each take a DeviceCallback as their last
 * argument and return an int. The observe* methods usually take similar inputs without a callback
 * and return a typed rx Observable. A few members hand back their value directly instead:
 * fetchBackupStatus, getUsbInfo, getModel and the timing accessors.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetPhotoAlbumRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevExistFileResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupStatusResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainFileListResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLSdCardResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

import rx.Observable;

/**
 * The requests a device answers. A request* method returns the request id that its
 * {@link DeviceCallback} result carries; an observe* method gives the reply as an Observable.
 */
public interface DeviceApi {

	/**
	 * Takes the same parameters as observeFileList, in the same order, plus the callback. The two
	 * booleans are isHour and descending, so passing them in swapped order still compiles.
	 */
	int requestFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId, DeviceCallback cb);

	int requestFileIdByPath(String szPath, DeviceCallback cb);

	int requestDirQuery(String path, long time, int type, DeviceCallback cb);

	int requestSearchContent(String keyword, long option, DeviceCallback cb);

	/**
	 * Deletes by numeric file id, while requestDeleteFiles deletes by path strings instead.
	 */
	int requestDeleteFilesById(long[] fileIds, DeviceCallback cb);

	int requestReboot(DeviceCallback cb);

	int requestUpdateTag(int tagId, String tagName, DeviceCallback cb);

	int requestUpdateSyncTime(long syncTime, int syncId, DeviceCallback cb);

	/**
	 * Sorts with an int sortType and takes a groupNumber, while requestFileListByTime just below
	 * takes a boolean descending and a tagId. Both put the long type after the paging ints.
	 */
	int requestFileListByDate(long startTime, long endTime, int start, int count, int sortBy, int sortType, int groupNumber, long type, DeviceCallback cb);

	int requestFileListByTime(long startTime, long endTime, int start, int count, int sortBy, boolean descending, int tagId, long type, DeviceCallback cb);

	int requestTagList(long type, int start, int count, int sortBy, int sortType, int physics, DeviceCallback cb);

	int requestBackupList(DeviceCallback cb);

	int requestTagListWithThumb(long type, int start, int count, int thumbnailCount, int sortBy, int sortType, int tagId, DeviceCallback cb);

	int requestAdjustImageOrder(long[] ids, int mode, DeviceCallback cb);

	int setSeriesFileAttr(String[] filePaths, int attrValue, DeviceCallback cb);

	int deleteSeriesFiles(String[] szFullPath, DeviceCallback cb);

	int requestDeviceStatus(DeviceCallback cb);

	int requestSetFileTag(int tagId, int action, long[] fileIds, DeviceCallback cb);

	int requestBackupFiles(int start, int count, String devId, DeviceCallback cb);

	int requestDeleteTags(int[] tagIds, DeviceCallback cb);

	/**
	 * Applies one attribute value to files named by string. requestSetFileAttrById instead takes
	 * ids with separate hidden and shared ints.
	 */
	int requestSetFileAttr(String[] fileNames, int nAttribute, DeviceCallback cb);

	int requestFileExists(String filePath, long fileSize, DeviceCallback cb);

	int requestFileCount(String[] fullPaths, DeviceCallback cb);

	int requestGetKeyValue(String key, DeviceCallback cb);

	int requestSetKeyValue(String key, String value, DeviceCallback cb);

	/**
	 * Takes sortType before sortBy, the reverse of requestTagList and requestTagListWithThumb.
	 * Both are ints, so a swap compiles without complaint; observeRealVideos keeps this same
	 * order.
	 */
	int requestRealVideos(int start, int count, int sortType, int sortBy, long seriesId, long type, int from, DeviceCallback cb);

	int requestSetFileAttrById(int hidden, int shared, long[] fileIds, DeviceCallback cb);

	int requestSetConfig(int proxyEnable, int proxyType, int faceDetectEnable, int uploadSdcard, DeviceCallback cb);

	int requestDownloadFiles(int start, int count, int offset, DeviceCallback cb);

	int requestCreateFolder(String path, DeviceCallback cb);

	int requestSysInfo(DeviceCallback cb);

	int requestUpdateMobileDevName(String name, int id, DeviceCallback cb);

	int requestPeerList(DeviceCallback cb);

	int requestNoOp(DeviceCallback cb);

	int requestDeleteFiles(String[] szPath, DeviceCallback cb);

	int requestSetSambaPassword(String szPasswd, DeviceCallback cb);

	int requestFileSearchAlt(String keyWord, long fileSize, int maxNumber, DeviceCallback cb);

	int requestUsbInfo(DeviceCallback cb);

	/**
	 * Takes fileName, fileSize, devId. observeBackupStatus takes useCache, fileName, devId,
	 * fileSize, checksum, and fetchBackupStatus takes fileName, checksum, fileSize, devId. The
	 * String arguments sit in different slots in each, and mixing them up still compiles.
	 */
	int requestBackupStatus(String fileName, long fileSize, String devId, DeviceCallback cb);

	int requestUpdateRemote(boolean bImmediately, DeviceCallback cb);

	int requestUpdateLocal(DeviceCallback cb);

	int requestSdCardStatus(DeviceCallback cb);

	int requestCleanSdCard(DeviceCallback cb);

	int requestReset(DeviceCallback cb);

	/**
	 * Its six inputs have only positional names (four Strings, an int and a long), so only their
	 * position tells them apart. The DeviceCallback is still last, as in every other request
	 * method.
	 */
	int requestSetBackupConfig(String p1, String p2, String p3, String p4, int p5, long p6, DeviceCallback p7);

	/**
	 * Offers no cache or flags choice, unlike observeObtainConfig.
	 */
	int requestObtainConfig(DeviceCallback cb);

	int requestUpdateInfo(DeviceCallback cb);

	long getTimeoutMillis();

	void setIntervalMillis(long timeoutMillis);

	String getModel();

	int requestCreateTag(String tagName, long parentId, int type, DeviceCallback cb);

	int requestRegisterDevice(String mac, String deviceName, String brand, String model, int type, long time, DeviceCallback cb);

	Observable<DevObtainFileListResponse> observeFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId);

	/**
	 * Only this method, observeObtainConfig and observeBackupStatus take a useCache switch.
	 * getUsbInfo further down returns the response itself with no such switch.
	 */
	Observable<XLUSBInfoResponse> observeUsbInfo(boolean useCache);

	Observable<DevCreateFolderResponse> observeCreateFolder(String path);

	Observable<DevExistFileResponse> observeFileExists(String filePath, long fileSize);

	Observable<DevUpdateInfoResponse> observeUpdateInfo();

	Observable<XLSdCardResponse> observeSdCardStatus();

	Observable<DevObtainRealVideosResponse> observeRealVideos(int start, int count, int sortType, int sortBy, long seriesId, long type, int from);

	Observable<DevObtainConfigResponse> observeObtainConfig(boolean useCache, int flags);

	Observable<DevSetKeyValueResponse> observeSetKeyValue(String key, String value);

	Observable<DevGetKeyValueResponse> observeGetKeyValue(String key);

	Observable<DevGetBackupDevsResponse> observeBackupList();

	Observable<DevGetBackupFilesResponse> observeBackupFiles(int start, int count, String devId);

	Observable<DevGetBackupStatusResponse> observeBackupStatus(boolean useCache, String fileName, String devId, long fileSize, String checksum);

	Observable<DevGetDownloadFilesResponse> observeDownloadFiles(int start, int count, int offset);

	Observable<DeviceUmountDiskResponse> observeUnmountDisk();

	/**
	 * The only member that takes a session id as an argument.
	 */
	Observable<DevGetPhotoAlbumResponse> observePhotoAlbum(String sessionId, DevGetPhotoAlbumRequest.PhotoAlbumMode photoAlbumMode);

	/**
	 * Returns the response itself rather than through a callback or Observable, so the result is
	 * in hand on the caller's thread once the call returns.
	 */
	DevGetBackupStatusResponse fetchBackupStatus(String fileName, String checksum, long fileSize, String devId);

	XLUSBInfoResponse getUsbInfo();

	/**
	 * Emits DeviceStatus rather than a *Response type, unlike the other observe methods.
	 */
	Observable<DeviceStatus> observeDeviceStatus();
}
