/*
 * Holds the state of one box as the device manager sees it, and declares the requests that
 * subclasses carry out, with many alias methods that forward to those requests under their
 * callers' names. Routes come from the LAN ip and port, the WAN ip and port and the relay host and
 * port; isConnected, isLanExpired and isWanExpired combine them with heartbeat and update times. A
 * single featureFlags word feeds most capability predicates, and setDeviceType also fixes the
 * ports. setUserName and setStatusValue post EventBus events only on change, and setBoxSpace must
 * run before setRemoteDownloadLetter can fall back to the partition with the most room left.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDeviceAttributeCache;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.event.devicemanager.DevicePeerIdChangeEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceStatusFlagsEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse.SpaceEntity;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class XLDevice implements CmdCallBack, DeviceApi, Comparable<XLDevice> {

	public static final String TAG = XLDevice.class.getSimpleName();

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_803 = 803;
	public static final int TYPE_804 = 804;

	public static final long INTERVAL_30_SECONDS = 30000L;
	public static final long INTERVAL_120_SECONDS = 120000L;
	public static final long INTERVAL_15_SECONDS = 15000L;

	/**
	 * Bits of the featureFlags word, which is also read through getStatus. FLAG_LEGACY is written
	 * with 1L so the shift stays in long; an int 1 << 31 would be negative and widen to a word
	 * with every high bit set.
	 */
	public static long FLAG_SYNC_ENABLED = 1 << 20;
	public static long FLAG_NONE = 0;
	public static long FLAG_ONLINE = 1;
	public static long FLAG_CONNECTED = 1 << 1;
	public static long FLAG_BOUND = 1 << 2;
	public static long FLAG_LOCKED = 1 << 3;
	public static long FLAG_PAIRED = 1 << 4;
	public static long FLAG_REMOTE  = 1 << 5;
	public static long FLAG_SHARED  = 1 << 6;
	public static long FLAG_SUPPORTS_SYNC  = 1 << 7;
	public static long FLAG_VERIFIED  = 1 << 8;

	public static long FLAG_EXTENDED  = 1 << 30;
	public static long FLAG_HIDDEN  = 1 << 10;
	public static long FLAG_READONLY  = 1 << 11;
	public static long FLAG_LEGACY  = 1L << 31;
	public static long FLAG_SECURE = 1 << 12;
	public static long FLAG_BACKUP = 1 << 13;

	public interface OperationFlags{
		int OP_FLAG_1 = 1;
		int OP_FLAG_2 = 2;
		int OP_FLAG_4 = 4;
		int OP_FLAG_8 = 8;
		int OP_FLAG_16 = 16;
		int OP_FLAG_32 = 32;
	}

	public interface DeviceTypes {
		String TYPE_EMPTY = "";
		String TYPE_002 = "002";
		String TYPE_3 = "3";
		String TYPE_4 = "4";
		String TYPE_5 = "5";
		String TYPE_6 = "6";
		String TYPE_7 = "7";
	}
	/**
	 * spaceIndex is also overwritten by setPeerOnline with the peer state.
	 */
	private int spaceIndex;
	private List<SpaceEntity> spaceEntries;
	public long getTimeoutMs(){
		return timeoutMs;
	}
	private boolean supportsFeature;

	public interface ModeCodes{
		int MODE_0 = 0;
		int MODE_1 = 1;
		int MODE_2 = 2;
	}

	public interface StatusCodes{
		int CODE_0 = 0;
		int CODE_1 = 1;
		int CODE_2 = 2;
		int CODE_3 = 3;
		int CODE_4 = 4;
		int CODE_5 = 5;
	}

	public void setSupportsFeature(boolean supportsFeature){
		this.supportsFeature = supportsFeature;
	}

	public boolean supportsImmediateGenPic(){
		return supportsFeature;
	}

	/**
	 * The cached route that compareConnectionInfo checks new route data against; a null cache
	 * means none has been stored yet.
	 */
	public static class ConnectionInfo {
		public boolean isRemoteInfo;
		public String ipInfo;
		public String portInfo;

		public ConnectionInfo(boolean isRemoteInfo, String ipInfo, String portInfo) {
			this.isRemoteInfo = isRemoteInfo;
			this.ipInfo = ipInfo;
			this.portInfo = portInfo;
		}
	}

	/**
	 * compareTo returns diffSnapshot's change code rather than an ordering, so it only tells
	 * whether and how two snapshots differ.
	 */
	public static class ConfigSnapshot implements Comparable {
		public boolean isRemoteConfig;
		public boolean isWifiConfig;
		public String ipConfig;
		public String portConfig;

		@Override
		public int compareTo(Object another) {
			return diffSnapshot((ConfigSnapshot)another);
		}

		public ConfigSnapshot(boolean isRemoteConfig, boolean isWifiConfig, String ipConfig, String portConfig) {
			this.isRemoteConfig = isRemoteConfig;
			this.isWifiConfig = isWifiConfig;
			this.ipConfig = ipConfig;
			this.portConfig = portConfig;
		}

		/**
		 * Returns 0 when neither snapshot is remote, without looking at wifi, ip or port.
		 * Otherwise it returns the first difference in the order remote flag 1, wifi 2, ip 3, port
		 * 4, or 0 when all match. For two remote snapshots with equal wifi and ips "a" and "b",
		 * the result is 3. When both are remote, ipConfig and portConfig must be non-null because
		 * equals is called on them.
		 */
		public int diffSnapshot(ConfigSnapshot other){
			int result = 0;

			if(isRemoteConfig == other.isRemoteConfig && !isRemoteConfig){
				return result;
			}

			if(isRemoteConfig != other.isRemoteConfig){
				result = 1;
				return result;
			}

			if(isWifiConfig != other.isWifiConfig){
				result = 2;
				return result;
			}

			if(!ipConfig.equals(other.ipConfig)){
				result = 3;
				return result;
			}

			if(!portConfig.equals(other.portConfig)){
				result = 4;
				return result;
			}

			return result;
		}
	}

	//返回 0：未变化，1：首次设置，2：近远场或ip/port变化
	public static int compareConnectionInfo(ConnectionInfo ci, boolean usingLan, String ipInfo, String portInfo) {
		int result = 0;
		if (ci == null) {
			XLLog.d(TAG, "compareXLAIDLCache 第一次设置缓存cache");
			return 1;
		}

		// Returns 2 whenever the cached isRemoteInfo differs from usingLan, for example a cached
		// true with usingLan false.
		if(ci.isRemoteInfo ^ usingLan){
			XLLog.d(TAG, "compareXLAIDLCache 近远场切换了");
			return 2;
		}

		// On the LAN only the ip is compared, so a change of port alone returns 0; over the relay
		// both ip and port count. ipInfo, and over the relay portInfo, must be non-null here.
		if (usingLan) {
			if (!ipInfo.equals(ci.ipInfo)) {
				XLLog.d(TAG, "compareXLAIDLCache 近场ip或者port变化了" + " 原ip = " + ci.ipInfo + "新ip = " + ipInfo);
				return 2;
			}

			return 0;
		} else if (!ipInfo.equals(ci.ipInfo) || !portInfo.equals(ci.portInfo)) {
			XLLog.d(TAG, "compareXLAIDLCache 远场ip或者port变化了" + " 原ip = " + ci.ipInfo + "新ip = " + ipInfo);
			return 2;
		}

		return result;
	}

	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public void setConnectionInfo(ConnectionInfo cache) {
		this.connectionInfo = cache;
	}

	public ConfigSnapshot getSnapshot(){
		return snapshot;
	}

	public void setSnapshot(ConfigSnapshot snapshot){
		this.snapshot = snapshot;
	}

	private ConnectionInfo connectionInfo;
	protected ConfigSnapshot snapshot;

	public int getAlternatePort() {
		return alternatePort;
	}

	public void setAlternatePort(int alternatePort) {
		this.alternatePort = alternatePort;
	}

	public int getXlPort() {
		return xlPort;
	}

	public void setXlPort(int xlPort) {
		this.xlPort = xlPort;
	}

	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * Type "3" gets ports 20080/20081/28200 and keeps its operation type. Any other non-empty
	 * type, null included (TextUtils.equals(null, "") is false), gets operation type "0x3" and
	 * ports 8000/8100/8200. The empty type leaves the ports as they were.
	 */
	public void setDeviceType(String type) {
		deviceType = type;
		if(isDeviceType3()){
			setHttpPort(20080);
			setAlternatePort(20081);
			setXlPort(28200);
		}else if(!isDeviceTypeEmpty()){
			setOperationType("0x3");
			setHttpPort(8000);
			setAlternatePort(8100);
			setXlPort(8200);
		}
	}

	public void setHttpPort(int port) {
		httpPort = port;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public boolean isDeviceTypeEmpty(){
		return TextUtils.equals(deviceType, DeviceTypes.TYPE_EMPTY);
	}

	/**
	 * Same test as isDeviceTypeEmpty, since TYPE_EMPTY is also the empty string.
	 */
	public boolean isDeviceTypeUnset(){
		return TextUtils.equals(deviceType, "");
	}

	public boolean isDeviceType3(){
		return TextUtils.equals(deviceType, DeviceTypes.TYPE_3);
	}

	public boolean isDeviceType002(){
		return TextUtils.equals(deviceType, DeviceTypes.TYPE_002);
	}

	/**
	 * True for "4" through "7" only; null gives false.
	 */
	public static boolean isOperationTypeFour(String targetValue){
		return TextUtils.equals(targetValue, DeviceTypes.TYPE_4)
				|| TextUtils.equals(targetValue, DeviceTypes.TYPE_5)
				|| TextUtils.equals(targetValue, DeviceTypes.TYPE_6)
				|| TextUtils.equals(targetValue, DeviceTypes.TYPE_7);
	}



	public String getOperationType() {
		return operationType;
	}

	/**
	 * The numeric value is recomputed only when the string changes. A leading 0x or 0X is stripped
	 * and the rest is read as hex, so "0x3" gives 3 and "1A" gives 26. A null type after a
	 * non-null one, or text that is not hex or overflows a long, throws inside the try and gives
	 * 0.
	 */
	public void setOperationType(String type) {
		if (!TextUtils.equals(operationType, type)){
			operationType = type;
			long value = 0L;
			try {
				value = Long.parseLong(operationType.replaceAll("^0[x|X]", ""), 16);
			} catch (Exception e) {
				value = 0;
			}
			setOperationTypeValue(value);
		}
	}

	public void setOperationTypeValue(long value){
		XLLog.d(TAG, "setOperationTypeValue value = " + value);
		operationTypeValue = value;
	}

	public long getOperationTypeValue(){
		return operationTypeValue;
	}

	/**
	 * Only grows here; nothing in this class resets it.
	 */
	public void incrementHeartbeatCount(){
		++heartbeatCount;
	}

	public int getHeartbeatCount(){
		return heartbeatCount;
	}

	/**
	 * Port defaults that stay in use until setDeviceType replaces them.
	 */
	private int httpPort = 80;
	private int alternatePort = 81;
	private int xlPort = 8200;
	private String deviceType;
	private String operationType;
	private long operationTypeValue;
	private int heartbeatCount;
	private boolean autoConnect = true;

	public boolean isAutoConnect() {
		return autoConnect;
	}

	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	@Override
	public abstract void setConnected(boolean success);

	@Override
	public abstract int requestFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId, DeviceCallback cb);

	@Override
	public abstract int requestFileIdByPath(String szPath, DeviceCallback cb);

	@Override
	public abstract int requestDirQuery(String path, long time, int type, DeviceCallback cb);

	@Override
	public abstract int requestSearchContent(String keyword, long option, DeviceCallback cb);

	@Override
	public abstract int requestDeleteFilesById(long[] fileIds, DeviceCallback cb);

	@Override
	public abstract int requestReboot(DeviceCallback cb);

	@Override
	public abstract int requestUpdateTag(int tagId, String tagName, DeviceCallback cb);

	@Override
	public abstract int requestUpdateSyncTime(long syncTime, int syncId, DeviceCallback cb);

	@Override
	public abstract int requestFileListByDate(long startTime, long endTime, int start, int count, int sortBy, int sortType, int groupNumber, long type, DeviceCallback cb);

	@Override
	public abstract int requestFileListByTime(long startTime, long endTime, int start, int count, int sortBy, boolean descending, int tagId, long type, DeviceCallback cb);

	@Override
	public abstract int requestTagList(long type, int start, int count, int sortBy, int sortType, int physics, DeviceCallback cb);

	@Override
	public abstract int requestBackupList(DeviceCallback cb);

	@Override
	public abstract int requestTagListWithThumb(long type, int start, int count, int thumbnailCount, int sortBy, int sortType, int tagId, DeviceCallback cb);

	@Override
	public abstract int requestAdjustImageOrder(long[] ids, int mode, DeviceCallback cb);

	@Override
	public abstract int setSeriesFileAttr(String[] filePaths, int attrValue, DeviceCallback cb);

	@Override
	public abstract int deleteSeriesFiles(String[] szFullPath, DeviceCallback cb);

	public abstract int requestDateList(int tagId, int start, long type, DeviceCallback cb);

	@Override
	public abstract int requestDeviceStatus(DeviceCallback cb);

	@Override
	public abstract int requestSetFileTag(int tagId, int action, long[] fileIds, DeviceCallback cb);

	@Override
	public abstract int requestBackupFiles(int start, int count, String devId, DeviceCallback cb);

	@Override
	public abstract int requestDeleteTags(int[] tagIds, DeviceCallback cb);

	@Override
	public abstract int requestSetFileAttr(String[] fileNames, int nAttribute, DeviceCallback cb);

	@Override
	public abstract int requestFileExists(String filePath, long fileSize, DeviceCallback cb);

	@Override
	public abstract int requestFileCount(String[] fullPaths, DeviceCallback cb);

	@Override
	public abstract int requestGetKeyValue(String key, DeviceCallback cb);

	@Override
	public abstract int requestSetKeyValue(String key, String value, DeviceCallback cb);

	@Override
	public abstract int requestRealVideos(int start, int count, int sortType, int sortBy, long seriesId, long type, int from, DeviceCallback cb);

	@Override
	public abstract int requestSetFileAttrById(int hidden, int shared, long[] fileIds, DeviceCallback cb);

	@Override
	public abstract int requestSetConfig(int proxyEnable, int proxyType, int faceDetectEnable, int uploadSdcard, DeviceCallback cb);

	@Override
	public abstract int requestDownloadFiles(int start, int count, int offset, DeviceCallback cb);

	@Override
	public abstract int requestCreateFolder(String path, DeviceCallback cb);

	@Override
	public abstract int requestSysInfo(DeviceCallback cb);

	@Override
	public abstract int requestUpdateMobileDevName(String name, int id, DeviceCallback cb);

	@Override
	public abstract int requestPeerList(DeviceCallback cb);

	@Override
	public abstract int requestNoOp(DeviceCallback cb);

	@Override
	public abstract int requestDeleteFiles(String[] szPath, DeviceCallback cb);

	@Override
	public abstract int requestSetSambaPassword(String szPasswd, DeviceCallback cb);

	@Override
	public abstract int requestFileSearchAlt(String keyWord, long fileSize, int maxNumber, DeviceCallback cb);

	@Override
	public abstract int requestUsbInfo(DeviceCallback cb);

	@Override
	public abstract int requestBackupStatus(String fileName, long fileSize, String devId, DeviceCallback cb);

	@Override
	public abstract int requestUpdateRemote(boolean bImmediately, DeviceCallback cb);

	@Override
	public abstract int requestUpdateLocal(DeviceCallback cb);

	@Override
	public abstract int requestSdCardStatus(DeviceCallback cb);

	@Override
	public abstract int requestCleanSdCard(DeviceCallback cb);

	@Override
	public abstract int requestReset(DeviceCallback cb);

	@Override
	public abstract int requestSetBackupConfig(String p1, String p2, String p3, String p4, int p5, long p6, DeviceCallback p7);

	@Override
	public abstract int requestObtainConfig(DeviceCallback cb);

	@Override
	public abstract int requestUpdateInfo(DeviceCallback cb);


	public abstract String buildFileUrl(String filePath);

	protected long usedSpace;
	protected long totalSpace;

	private boolean online;
	private boolean loggedIn = false;
	/**
	 * When true, isConnected reports the box reachable whatever the LAN or relay state.
	 */
	public boolean isLocalOnly() {
		return localOnly;
	}

	private String boxVersion;
	private boolean boxVersionFromLocal = false;
	protected boolean localOnly = false;
	protected int deprecatedPort;

	/**
	 * Decodes statusFlags: bit 0 is online and bit 1 is shared. Locked needs the whole value to
	 * equal 4, so 5 reads as not locked.
	 */
	public static class DeviceStateFlags {
		private final int state;

		public DeviceStateFlags(int state) {
			this.state = state;
		}

		public boolean isOnlineState() {
			return (state & 0x01) != 0;
		}

		public boolean isSharedState() {
			return (state & 0x02) != 0;
		}

		public boolean isLockedState() {
			return state == 4;
		}
	}

	private int statusFlags;

	private boolean bound;
	private boolean inWhiteList = false;
	protected long timeoutMs = 120000L;

	/**
	 * Relay host; starts from ServerConfig.dtHost as read at construction.
	 */
	private String boxHost = ServerConfig.dtHost;

	public void setBoxHost(String host) {
		boxHost = host;
	}
	public String getBoxHost() {
		return boxHost;
	}

	private String boxPort = "9292";

	public void setBoxPort(String port) {
		boxPort = port;
	}
	public String getBoxPort() {
		return boxPort;
	}

	public void setLoggedIn(boolean b) {
		loggedIn = b;
	}
	public boolean isLoggedIn() {
		return loggedIn;
	}

	private boolean usingLan = false;
	public void setUsingLan(boolean lan) {
		usingLan = lan;
	}
	public boolean isUsingLan() {
		return usingLan;
	}

	private long lastTime = 0;
	public void setLastTime(long ts) {
		lastTime = ts;
	}
	public long getLastTime() {
		return lastTime;
	}
	private int retryCount = 0;
	public void setRetryCount(int count) {
		retryCount = count;
	}
	public int getRetryCount() {
		return retryCount;
	}

	private int transferState;
	public void setTransferState(int state) {
		transferState = state;
	}
	public int getTransferState() {
		return transferState;
	}
	private String userName = "";
	private String remotePassword = "";
	private String remoteUrl = "";
	private String downloadDir = "C:/TDDOWNLOAD/";

	/**
	 * X-分区编码 例:C
	 *
	 */
	public String remoteDownloadLetter = "";

	public String getUserName(){
		return userName;
	}

	/**
	 * The event is built before the assignment, so it carries both the old and the new id. A null
	 * or empty id is ignored, so the name can't be cleared here, and an equal id posts nothing.
	 */
	public void setUserName(String peerId) {
		if (!TextUtils.isEmpty(peerId) && (userName == null || userName != peerId) && !userName.equals(peerId)) {
			DevicePeerIdChangeEvent event = new DevicePeerIdChangeEvent(this, userName, peerId);
			userName = peerId;
			EventBus.getDefault().post(event);
		}
	}
	/**
	 * The status word that getDeviceState and hasShareFlag decode; getStatusFlags reads a
	 * different field.
	 */
	public int getStatusFlagsValue() {
		return statusFlags;
	}
	public DeviceStateFlags getDeviceState() {
		return new DeviceStateFlags(statusFlags);
	}
	public boolean hasShareFlag(){
		return (statusFlags & 0x02) != 0;
	}
	/**
	 * An EventBus event named by the serial number goes out only when the value changes, so
	 * setting the same word twice posts once.
	 */
	public void setStatusValue(int stateFlags) {
		if (statusFlags != stateFlags) {
			statusFlags = stateFlags;
			DeviceStatusFlagsEvent event = new DeviceStatusFlagsEvent();
			event.setName(getSerialNumber());
			event.setStatusFlags(stateFlags);
			EventBus.getDefault().post(event);
		}
	}
	public void setRemotePassword(String pwd) {
		remotePassword = pwd;
	}
	public String getRemotePassword() {
		return remotePassword;
	}
	public void setRemoteUrl(String url) {
		remoteUrl = url;
	}
	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setDownloadDir(String dir) {
		downloadDir = dir;
	}
	public String getDownloadDir() {
		return downloadDir;
	}

	/**
	 * spaceInfo must be non-null. An empty list is stored and changes nothing else.
	 */
	public void setBoxSpace(List<SpaceEntity> spaceInfo) {
		XLLog.d(TAG,"setBoxSpace enter");
		spaceEntries = spaceInfo;
		if(spaceEntries.size() == 0){
			return;
		}
		boolean currentFound = false;
		XLLog.d(TAG,"Setting 获取的路径：" + getRemoteDownloadLetter());
		for (int i = 0; i < spaceEntries.size(); i++) {
			XLLog.d(TAG,"Boxpace获取的路径：" + spaceEntries.get(i).getPath());
			// indexOf == 0 is a prefix test, so letter "C:/" matches path "C". An empty letter
			// matches no non-empty path.
			if(getRemoteDownloadLetter().indexOf(spaceEntries.get(i).getPath())==0){
				currentFound = true;
				XLLog.d(TAG,"找到了对应的分区");
				break;
			}
		}
		// No partition matches, so the one with the largest remain is picked: the first on ties,
		// and index 0 when none is above 0. With C at remain 10 and D at remain 50, the letter
		// becomes "D:/", the folder becomes "D:/TDDOWNLOAD/", and the remote download manager is
		// given the same folder.
		if (!currentFound) {
			XLLog.d(TAG,"重置下载路径");
			Long max = Long.valueOf(0);
			int index = 0;
			for (int i = 0; i < spaceEntries.size(); i++) {
				if (Long.valueOf(spaceEntries.get(i).getRemain()) > max) {
					max = Long.valueOf(spaceEntries.get(i).getRemain());
					index = i;
				}
			}
			// setRemoteDownloadLetter repeats the check, which now matches, so it stores the
			// letter without a second fallback.
			setRemoteDownloadLetter(spaceEntries.get(index).getPath() + ":/");
			setDownloadDir(spaceEntries.get(index).getPath() + ":/TDDOWNLOAD/");
			RemoteDownloadManger.getInstance().applySettings(this, spaceEntries.get(index).getPath() + ":/TDDOWNLOAD/");
		}
	}
	public List<SpaceEntity> getSpaceEntries(){
		return spaceEntries;
	}
	public int getSpaceIndex() {
		return spaceIndex;
	}
	public void setSpaceIndex(int index) {
		spaceIndex = index;
	}


	/**
	 * 功能：设置X-分区编码，如果下载工具中不存在该分区使用已存在可用分区。
	 *
	 * @param partitionCoding X-分区编码
	 */
	public void setRemoteDownloadLetter(String partitionCoding) {
		XLLog.d(TAG,"setRemoteDownloadLetter enter");
		remoteDownloadLetter = partitionCoding;
		// Without a space list the letter is stored as given; the fallback below needs setBoxSpace
		// to have run first.
		if(spaceEntries != null){
			boolean currentFound = false;
			for (int i = 0; i < spaceEntries.size(); i++) {
				if(remoteDownloadLetter.indexOf(spaceEntries.get(i).getPath())==0){
					currentFound = true;
					XLLog.d(TAG,"找到了对应的分区");
					break;
				}
			}
			if (!currentFound) {
				XLLog.d(TAG,"重置下载路径");
				Long max = (long) 0;
				int index = 0;
				for (int i = 0; i < spaceEntries.size(); i++) {
					if (Long.valueOf(spaceEntries.get(i).getRemain()) > max) {
						max = Long.valueOf(spaceEntries.get(i).getRemain());
						index = i;
					}
				}
				// Unlike setBoxSpace, this writes the field directly, and an empty list leaves the
				// given letter in place.
				if(spaceEntries.size() >0){
					remoteDownloadLetter = spaceEntries.get(index).getPath() + ":/";
					setDownloadDir(spaceEntries.get(index).getPath() + ":/TDDOWNLOAD/");
					RemoteDownloadManger.getInstance().applySettings(this, spaceEntries.get(index).getPath() + ":/TDDOWNLOAD/");
				}
			}
		}
	}

	public String getRemoteDownloadLetter() {
		return remoteDownloadLetter;
	}

	protected int hardwareType = 0;
	public int getHardwareType() {
		return hardwareType;
	}


	/**
	 * True only for hardwareType 1 with both FLAG_LEGACY and FLAG_SYNC_ENABLED clear. Since
	 * featureFlags starts as FLAG_SYNC_ENABLED, this stays false until the flag word is replaced.
	 */
	public boolean isSpecialDevice() {
		boolean isS4 = hardwareType == 1;
		boolean isLegacy = (featureFlags & FLAG_LEGACY) == 0;
		boolean isDisabled = (featureFlags & FLAG_SYNC_ENABLED) == 0;
		return isS4&&isLegacy&&isDisabled;
	}

	protected long featureFlags = FLAG_SYNC_ENABLED;
	public long getFeatureFlags() {
		return featureFlags;
	}
	public void setFeatureFlags(long featureFlags) {
		this.featureFlags = featureFlags;
	}

	/**
	 * Uses & rather than &&, so hasFeatureFlag runs even when the device is not special; the
	 * result is the same.
	 */
	public boolean isWhiteListedFeature() {
		boolean isSpecialDevice = isSpecialDevice();
		boolean hasMask = hasFeatureFlag(featureFlags);
		return isSpecialDevice &hasMask;
	}

	/**
	 * The parameter shadows the field. True when the word is positive, FLAG_SHARED (bit 6) is set
	 * and FLAG_HIDDEN (bit 10) is clear: 0x40 gives true, 0x440 gives false, and any word with bit
	 * 63 set gives false.
	 */
	public boolean hasFeatureFlag(long featureFlags) {
		return featureFlags > 0 && (FLAG_SHARED & featureFlags) != 0 && (FLAG_HIDDEN & featureFlags) == 0;
	}
	public boolean hasMaskFlag(){
		return (featureFlags & FLAG_HIDDEN) != 0;
	}
	/**
	 * Needs the secure bit 12 set and operationStatus exactly 0.
	 */
	public boolean isSpecialFlagZero() {
		boolean isSecure = (featureFlags & FLAG_SECURE) != 0;
		return isSecure&&getOperationStatus() == 0;
	}

	private int operationStatus;
	/**
	 * Needs the backup bit 13 set and operationStatus above 0; a negative status passes neither
	 * this nor isSpecialFlagZero.
	 */
	public boolean isSpecialFlagPositive() {
		boolean isBackup = (featureFlags & FLAG_BACKUP) != 0;
		return isBackup&&getOperationStatus() > 0;
	}

	public void setOperationStatus(int operationStatus) {
		this.operationStatus = operationStatus;
	}
	public int getOperationStatus() {
		return operationStatus;
	}






	/**
	 * Bit 20 is set in the default word; isConnected needs it clear for a box reached only through
	 * the relay.
	 */
	public boolean hasSpecialFlag() {
		return (featureFlags & FLAG_SYNC_ENABLED) != 0;
	}
	/**
	 * An equality test, not a bit test: true only when the word is exactly bit 30, so any other
	 * bit set alongside it makes this false.
	 */
	public boolean isFlagLegacy() {
		return featureFlags == FLAG_EXTENDED;
	}

	public boolean hasOperationFlag() {
		return hasStateFlag(featureFlags);
	}

	public boolean hasStateFlag(long featureFlags) {
		return (FLAG_SHARED & featureFlags) != 0;
	}


	public boolean isFlagOnline() {
		return (FLAG_ONLINE & featureFlags) != 0;
	}

	public boolean isFlagConnected() {
		return (FLAG_CONNECTED & featureFlags) != 0;
	}


	//始终视为在白名单中
	public boolean isInWhiteList(){
		return true;
	}

	public void setInWhiteList(boolean inWhiteList) {
		this.inWhiteList = inWhiteList;
		XLLog.d(TAG, "setInWhiteList = " + inWhiteList);
	}



	public String getDeviceModel() {
		return deviceModel;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	protected String deviceModel;

	public String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * Serial numbers are stored in upper case, and a null argument throws. Subclasses that assign
	 * serialNumber directly skip this step.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber.toUpperCase();
	}

	protected String serialNumber;

	protected String ownerName;

	public long getTotalSpace() {
		return totalSpace;
	}

	public void setTotalSpace(long totalSpace) {
		this.totalSpace = totalSpace;
	}

	public long getUsedSpace() {
		return usedSpace;
	}
	/**
	 * Not clamped: a used value above the total gives a negative result.
	 */
	public long getFreeSpace() {
		return totalSpace - usedSpace;
	}

	public void setUsedSpace(long usedSpace) {
		this.usedSpace = usedSpace;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	protected String wifiName = "";

	/**
	 * Returns deprecatedPort, not the status word held in statusFlags.
	 */
	public int getStatusFlags() {
		return deprecatedPort;
	}

	public void setStatusFlags(int status) {
		deprecatedPort = status;
	}

	@Deprecated
	public String getDeprecatedHost() {
		return deprecatedHost;
	}

	@Deprecated
	public void setDeprecatedHost(String host) {
		this.deprecatedHost = host;
	}
	@Deprecated
	public int getDeprecatedStatus() {
		return deprecatedStatus;
	}

	@Deprecated
	public void setDeprecatedStatus(int status) {
		this.deprecatedStatus = status;
	}
	protected String deprecatedHost;
	protected int deprecatedStatus;



	public abstract String getInetIP();

	public void setOnline(boolean isOnline){
		online = isOnline;
	}

	public boolean isOnline(){
		return online;
	}

	public abstract boolean isReady();

	public abstract boolean isSupported();

	public void setBound(boolean isBound){
		bound = isBound;
	}
	public boolean isBound(){
		return bound;
	}

	/**
	 * A version set from the local box wins. Once bSetFromLocal has been true, later non-local
	 * values are dropped, and nothing here clears that latch; DevInfoListener always passes true.
	 */
	public void setBoxVersion(String boxVersion, boolean bSetFromLocal) {
		XLLog.d(TAG, getSerialNumber() + " setBoxVersion=" + boxVersion + " bSetFromLocal=" + bSetFromLocal);
		if (bSetFromLocal){
			this.boxVersion = boxVersion;
			boxVersionFromLocal = true;
		}
		else if (!boxVersionFromLocal)
			this.boxVersion = boxVersion;

	}
	public String getBoxVersion(){
		return  boxVersion;
	}

	public abstract String getHostName();


	private long lastHeartbeat;
	public void setLastHeartbeat(long heartbeat) {
		lastHeartbeat = heartbeat;
	}

	public long getLastHeartbeat(){
		return  lastHeartbeat;
	}

	public abstract boolean hasNewVersion();

	/**
	 * Built during field initialisation with this, so it gets the object before any subclass
	 * constructor body has run.
	 */
	private XLDeviceAttributeCache attributeCache = new XLDeviceAttributeCache(this);
	public XLDeviceAttributeCache getAttributeCache(){
		return  attributeCache;
	}

	public abstract boolean needsUpgrade();

	public abstract DevUpdateInfoResponse getUpdateInfo();

	public abstract void setUpdateInfo(DevUpdateInfoResponse response);

	public abstract void setState(int state);

	public abstract void setSpaceInfo(long totalSpace, long usedSpace);

	/**
	 * Both refresh and resetDownloadPath call this.
	 */
	public abstract void fetchConfig();

	public abstract long getDeviceTime();

	public abstract void setTimestamp(long timestamp);

	// ---- identity, routes and state of the box, as the device manager and the searcher keep them ----

	private String deviceId;
	public String getDeviceId() {
		return deviceId;
	}
	/**
	 * The id is also the serial number the box answers with (getdeviceinfo devid).
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		// The serial number is upper-cased, so getDeviceId can differ in case from
		// getSerialNumber. A null id leaves the serial number as it was.
		if (deviceId != null) {
			setSerialNumber(deviceId);
		}
	}

	private String aliasName = "";
	public String getAliasName() {
		return aliasName;
	}
	/** The alias is the box's name, which the pages read as its model name. */
	public void setAliasName(String aliasName) {
		// Writing the alias also overwrites deviceModel, so whichever of setAliasName and
		// setDeviceModel ran last decides the model.
		this.aliasName = aliasName;
		setDeviceModel(aliasName);
	}
	public String getDeviceName() {
		return aliasName;
	}
	public void setName(String name) {
		setAliasName(name);
	}

	/**
	 * The box's pid is the peer id of its remote download service, which is kept as the user name.
	 */
	public String getPid() {
		return getUserName();
	}
	public void setPid(String pid) {
		setUserName(pid);
	}

	/**
	 * The peer id of the remote download service is kept as the user name.
	 */
	public String getPeerId() {
		return getUserName();
	}

	/**
	 * lanIp starts empty, while wanIp and both ports start null.
	 */
	private String lanIp = "";
	private String lanPort;
	public String getLanIp() {
		return lanIp;
	}
	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}
	public String getLanPort() {
		return lanPort;
	}
	public void setLanPort(String lanPort) {
		this.lanPort = lanPort;
	}
	/**
	 * The LAN address, the one the searcher probes.
	 */
	public String getIp() {
		return lanIp;
	}

	private String wanIp;
	private String wanPort;
	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}
	public String getRemoteIp() {
		return wanIp;
	}
	public void setWanPort(String wanPort) {
		this.wanPort = wanPort;
	}
	public String getRemotePort() {
		return wanPort;
	}

	/**
	 * The relay server of the box is the box host and port.
	 */
	public void setServerHost(String host) {
		setBoxHost(host);
	}
	public void setServerPort(String port) {
		setBoxPort(port);
	}

	public void setMpsPort(int port) {
		setAlternatePort(port);
	}
	public void setXctlPort(int port) {
		setXlPort(port);
	}

	private boolean lan;
	public boolean isLan() {
		return lan;
	}
	public void setLan(boolean lan) {
		this.lan = lan;
	}
	public boolean isInLan() {
		return lan;
	}
	public boolean isNearField() {
		return lan;
	}
	/**
	 * Requests go through the relay when the box is not on the LAN.
	 */
	public boolean isRemoteAccess() {
		return !lan;
	}

	private boolean lanConnected;
	public boolean isLanConnected() {
		return lanConnected;
	}
	public void setLanConnected(boolean lanConnected) {
		this.lanConnected = lanConnected;
		// A LAN connection marks the route as LAN. Clearing it leaves lan as it was, so
		// isRemoteAccess does not flip back on its own.
		if (lanConnected) {
			lan = true;
		}
	}

	/**
	 * 1 online, 2 offline.
	 */
	private int onlineState = 2;
	public int getOnlineState() {
		return onlineState;
	}
	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}
	/**
	 * Any value other than 1 counts as offline, so both the default 2 and a stored 0 do.
	 */
	public boolean isOffline() {
		return onlineState != 1;
	}
	public boolean isAvailable() {
		return onlineState == 1;
	}
	/**
	 * Reachable: connected on the LAN, or online through the relay and not marked offline.
	 */
	public boolean isConnected() {
		// Checked in order: a local-only box, then a LAN connection, then the relay. The relay
		// branch needs isOnline and FLAG_SYNC_ENABLED clear. The default flag word has that bit
		// set, so a box seen only over the relay is unreachable until its flags are replaced.
		return isLocalOnly() || lanConnected || (isOnline() && !hasSpecialFlag());
	}

	/**
	 * The status word is the feature flag word.
	 */
	public long getStatus() {
		return getFeatureFlags();
	}
	public void setStatus(long status) {
		setFeatureFlags(status);
	}

	private int hintState;
	public int getHintState() {
		return hintState;
	}
	public void setHintState(int hintState) {
		this.hintState = hintState;
	}

	private boolean connectable;
	public boolean isConnectable() {
		return connectable;
	}
	public void setConnectable(boolean connectable) {
		this.connectable = connectable;
	}

	private boolean changed;
	public boolean isChanged() {
		return changed;
	}
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	private boolean infoChanged;
	public boolean isInfoChanged() {
		return infoChanged;
	}
	public void setInfoChanged(boolean infoChanged) {
		this.infoChanged = infoChanged;
	}

	private boolean lanStateChanged;
	public boolean isLanStateChanged() {
		return lanStateChanged;
	}
	public void setLanStateChanged(boolean lanStateChanged) {
		this.lanStateChanged = lanStateChanged;
	}

	private boolean updated;
	private long updateTime;
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The LAN route has expired when no heartbeat came back within the timeout.
	 */
	public boolean isLanExpired() {
		// A zero lastHeartbeat means none has arrived yet, and it never expires. With the default
		// timeout of 120000 ms, a heartbeat at time t is stale at t + 130000, so this returns true
		// then.
		return lan && lastHeartbeat > 0 && System.currentTimeMillis() - lastHeartbeat > timeoutMs;
	}

	/**
	 * The relay route has expired when the cloud list has not refreshed the box within the timeout.
	 */
	public boolean isWanExpired() {
		// The same rule applied to updateTime for the relay route. The lan field decides which of
		// the two checks can be true.
		return !lan && updateTime > 0 && System.currentTimeMillis() - updateTime > timeoutMs;
	}

	private int remoteDownloadState;
	public int getRemoteDownloadState() {
		return remoteDownloadState;
	}
	public void setRemoteDownloadState(int remoteDownloadState) {
		this.remoteDownloadState = remoteDownloadState;
	}

	private long rightsValue;
	public long getRightsValue() {
		return rightsValue;
	}
	public void setRightsValue(long rightsValue) {
		this.rightsValue = rightsValue;
	}

	private int bindType;
	public int getBindType() {
		return bindType;
	}
	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	private int retryBlockCount;
	public int getRetryBlockCount() {
		return retryBlockCount;
	}
	public void setRetryBlockCount(int retryBlockCount) {
		this.retryBlockCount = retryBlockCount;
	}

	/**
	 * The URL of a file on the box.
	 */
	public String buildUrl(String filePath) {
		return buildFileUrl(filePath);
	}
	public String getFileUrl(String filePath) {
		return buildFileUrl(filePath);
	}
	public String buildDownloadUrl(String filePath) {
		return buildFileUrl(filePath);
	}

	// ---- the requests under the names their callers use ----

	public int obtainFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId, DeviceCallback cb) {
		return requestFileList(businessType, month, start, isHour, type, count, sortBy, descending, tagId, cb);
	}

	public int loadFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId, DeviceCallback cb) {
		return requestFileList(businessType, month, start, isHour, type, count, sortBy, descending, tagId, cb);
	}

	/** The files of a time segment. */
	public int loadFileListByTime(long startTime, long endTime, int start, int count, int sortBy, boolean descending, int tagId, long type, DeviceCallback cb) {
		return requestFileListByTime(startTime, endTime, start, count, sortBy, descending, tagId, type, cb);
	}

	/** The box's real videos; callers give the sort key (0 name, 1 time) before the order (1 ascending, 0 descending). */
	public int obtainRealVideos(int offset, int count, int sortBy, int sortType, long seriesId, long type, int from, DeviceCallback cb) {
		// The third and fourth arguments are passed on in swapped positions, because
		// requestRealVideos takes the order before the key: obtainRealVideos(0, 20, 1, 0, …) sends
		// sortType 0 and then sortBy 1.
		return requestRealVideos(offset, count, sortType, sortBy, seriesId, type, from, cb);
	}

	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse> obtainRealVideos(int offset, int count, int sortBy, int sortType, long seriesId, long type, int from) {
		// The observable form makes the same swap.
		return observeRealVideos(offset, count, sortType, sortBy, seriesId, type, from);
	}

	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse> getPhotoAlbum(String path, com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetPhotoAlbumRequest.PhotoAlbumMode mode) {
		return observePhotoAlbum(path, mode);
	}

	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse> getBackupFiles(int start, int count, String devId) {
		return observeBackupFiles(start, count, devId);
	}

	public int getDownloadFiles(int start, int count, int offset, DeviceCallback cb) {
		return requestDownloadFiles(start, count, offset, cb);
	}

	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse> getDownloadFiles(int start, int count, int offset) {
		return observeDownloadFiles(start, count, offset);
	}

	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse> requestConfig(boolean useCache, int flags) {
		return observeObtainConfig(useCache, flags);
	}

	public rx.Observable<DevUpdateInfoResponse> queryUpdateInfo() {
		return observeUpdateInfo();
	}

	/** Deletes files by path (delfileex). */
	public int deleteFileEx(String[] paths, DeviceCallback cb) {
		return requestDeleteFiles(paths, cb);
	}

	/** Deletes files by id (delfile). */
	public int deleteFiles(long[] ids, DeviceCallback cb) {
		return requestDeleteFilesById(ids, cb);
	}

	/** Deletes files by path, a few at a time. */
	public int deleteFiles(String[] paths, DeviceCallback cb) {
		// Both path-based deletes below go through deleteSeriesFiles, while deleteFileEx goes
		// through requestDeleteFiles.
		return deleteSeriesFiles(paths, cb);
	}

	public int deleteDownloadFiles(String[] paths, DeviceCallback cb) {
		return deleteSeriesFiles(paths, cb);
	}

	/** Sets the privacy of files by path (setfileprivacy). */
	public int setFileAttrEx(String[] paths, int attr, DeviceCallback cb) {
		return requestSetFileAttr(paths, attr, cb);
	}

	/** Sets the privacy of files by path, a few at a time. */
	public int setFilesAttr(String[] paths, int attr, DeviceCallback cb) {
		return setSeriesFileAttr(paths, attr, cb);
	}

	/** Sets the attributes of files by id (setfileattr). */
	public int setFileAttr(int hide, int share, long[] ids, DeviceCallback cb) {
		return requestSetFileAttrById(hide, share, ids, cb);
	}

	/** Takes files out of a tag (settag). */
	public int removeCollectionFiles(int tagId, int action, long[] ids, DeviceCallback cb) {
		return requestSetFileTag(tagId, action, ids, cb);
	}

	public int queryDir(String path, long size, int type, DeviceCallback cb) {
		return requestDirQuery(path, size, type, cb);
	}

	public int queryFileId(String path, DeviceCallback cb) {
		return requestFileIdByPath(path, cb);
	}

	public int searchContent(String keyword, long option, DeviceCallback cb) {
		return requestSearchContent(keyword, option, cb);
	}

	public int getFileCount(String[] paths, DeviceCallback cb) {
		return requestFileCount(paths, cb);
	}

	public int rebootBox(DeviceCallback cb) {
		return requestReboot(cb);
	}

	public int checkDiskUpdate(DeviceCallback cb) {
		return requestUpdateInfo(cb);
	}

	public int updateDevLocal(DeviceCallback cb) {
		return requestUpdateLocal(cb);
	}

	public int getUSBInfo(DeviceCallback cb) {
		return requestUsbInfo(cb);
	}

	public DevUpdateInfoResponse getDevUpdateInfo() {
		return getUpdateInfo();
	}

	public String getRomVersion() {
		return getBoxVersion();
	}

	public long getDiskTotalSpace() {
		return getTotalSpace();
	}

	public long getDiskUsedSpace() {
		return getUsedSpace();
	}

	/** The relay host of the box. */
	public String getDomain() {
		return getBoxHost();
	}

	public void setDomain(String domain) {
		setBoxHost(domain);
	}

	/** A disk is plugged in and ready. */
	public boolean hasDisk() {
		// The same test as hasFeatureFlag on the stored word: the shared bit set and the hidden
		// bit clear.
		return hasFeatureFlag(featureFlags);
	}

	public boolean supportsFeature() {
		return supportsFeature;
	}

	public void setBindState(int bindState) {
		setBindType(bindState);
	}

	/** The key the box's settings are kept under on the phone. */
	public String getLocalConfigKey() {
		return getDeviceId();
	}

	public void setWhiteListed(boolean whiteListed) {
		setInWhiteList(whiteListed);
	}

	/** 1 when the box's remote download service is online. */
	private int peerOnline;
	public void setPeerOnline(int online) {
		peerOnline = online;
		// The value is also copied into spaceIndex, so getSpaceIndex returns it until
		// setSpaceIndex runs again.
		setSpaceIndex(online);
	}
	public int getServerState() {
		return peerOnline;
	}

	/** The box's private folder and shared folder (getcfg). */
	String privatePath;
	public String getPrivatePath() {
		return privatePath;
	}

	/**
	 * Drops one trailing slash and returns what follows the last remaining one: "/a/b/" gives "b",
	 * "abc" gives "abc", and "/" gives "". Null stays null.
	 */
	private static String lastSegment(String path) {
		if (path == null) {
			return null;
		}
		String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		return p.substring(p.lastIndexOf('/') + 1);
	}

	public String getPrivateDirName() {
		return lastSegment(privatePath);
	}

	public String getSharedDirName() {
		return lastSegment(getModel());
	}

	/** The port of the box's file server on the LAN. */
	public int getPort() {
		return getHttpPort();
	}

	/** The URL of a remote download task's file on the box, for opening or playing it. */
	public String resolvePath(String filePath) {
		// The path is mapped to the box's form first, so a drive-letter path becomes the
		// partition's path before the URL is built.
		return buildFileUrl(toBoxPath(filePath));
	}

	public String getPlayUrl(String filePath) {
		return resolvePath(filePath);
	}

	/**
	 * A remote download path names its partition by letter ("C:/TDDOWNLOAD/a.mp4"), the box's partitions
	 * in order from C; on the box it is that partition's path ("/data/UsbDisk1/Volume1/TDDOWNLOAD/a.mp4").
	 * Any other path is kept.
	 */
	public String toBoxPath(String path) {
		// Only paths that start with a letter, a colon and a slash are mapped.
		if (path == null || !path.matches("[a-zA-Z]:/.*")) {
			return path;
		}
		List<RemoteDevice> partitions = com.cyvolio.timealbum.devicemanager.XZBDeviceManager.getInstance().getPartitionsOf(getSerialNumber());
		// 'C' maps to the first partition, so "d:/TDDOWNLOAD/a.mp4" gives index 1 and becomes the
		// second partition's getHardwareVersion() followed by "/TDDOWNLOAD/a.mp4". Letters before
		// C, or beyond the partition list, leave the path unchanged.
		int index = Character.toUpperCase(path.charAt(0)) - 'C';
		return index >= 0 && index < partitions.size() ? partitions.get(index).getHardwareVersion() + path.substring(2) : path;
	}

	/** The box's user name (the name of the user's own folder on it), "/", its remote password. */
	public String getUserNameAndPassword() {
		// A null or empty name is returned on its own, without the password; otherwise the result
		// is name, "/", password.
		return TextUtils.isEmpty(getUserName()) ? getUserName() : getUserName() + "/" + getRemotePassword();
	}

	/** Asks for the box's disks; the answer goes to cb.onGetUSBInfo. */
	public int setCallback(DeviceCallback cb) {
		return requestUsbInfo(cb);
	}

	/** Asks for the box's configuration; the answer goes to cb.onObtainConfig. */
	public int setDeviceCallback(DeviceCallback cb) {
		return requestObtainConfig(cb);
	}

	/** Reads the box's configuration again. */
	public void refresh() {
		fetchConfig();
	}

	/** The download folders are unknown: read them from the box's configuration again. */
	public void resetDownloadPath() {
		fetchConfig();
	}

	/** Remote download is off for a box marked state 1 (an anonymous user's box). */
	public boolean isRemoteDownloadEnabled() {
		// Any state other than 1, including the default 0, leaves remote download enabled.
		return remoteDownloadState != 1;
	}

	/** The user id of the box's admin. */
	private String bindUserId;
	public String getBindUserId() {
		return bindUserId;
	}
	public void setBindUserId(String bindUserId) {
		this.bindUserId = bindUserId;
	}

	/** Callbacks that follow this box. */
	private final List<DeviceCallback> deviceCallbacks = new java.util.concurrent.CopyOnWriteArrayList<DeviceCallback>();
	public void addDeviceCallback(DeviceCallback cb) {
		// Null and already added callbacks are ignored.
		if (cb != null && !deviceCallbacks.contains(cb)) {
			deviceCallbacks.add(cb);
		}
	}
	public void removeDeviceCallback(DeviceCallback cb) {
		deviceCallbacks.remove(cb);
	}
	public List<DeviceCallback> getDeviceCallbacks() {
		return deviceCallbacks;
	}

	/** The phones that have backed up to the box. */
	public rx.Observable<com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse> requestBackupDevices() {
		return observeBackupList();
	}

	/**
	 * The chosen partition has no room: downloads move to the partition with the most room left.
	 */
	public void onInsufficientSpace() {
		XLLog.d(TAG, "onInsufficientSpace");
		// An empty letter is a prefix of no non-empty partition path, so with a non-empty space
		// list the fallback picks the partition with the most remain. Without a space list the
		// letter is simply cleared.
		setRemoteDownloadLetter("");
	}
}
